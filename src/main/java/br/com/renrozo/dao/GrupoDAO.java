/*
 * Reads and writes GRUPO rows in the fixed RenroZoSistemaBasicoDS data source and keeps each
 * group's links to connections, views and categories in step with its pick lists. inserir and
 * alterar write the GRUPO row first, so the group's id is known. They then pass each pick-list
 * target entry to GrupoConexaoDAO, GrupoVisaoDAO and GrupoCategoriaDAO. alterar replaces each link
 * set by deleting all of the group's links before reinserting them. isExisteIdExterno tells
 * whether another group already uses an external id.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.GrupoCategoriaModel;
import br.com.renrozo.model.GrupoConexaoModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.GrupoVisaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;

import java.util.List;

public final class GrupoDAO implements CrudDAO<GrupoModel> {

    /* (non-Javadoc)
     * @see br.com.renrozo.dao.CrudDAO#obter(java.lang.Object)
     */
    @SuppressWarnings({ })
	public GrupoModel obter(GrupoModel model) {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // The four columns map in order onto id, descricao, flagAtivo and idExterno.
        dataBaseBroker.setSQL("SELECT ID, DESCRICAO, FLAG_ATIVO, ID_EXTERNO FROM GRUPO G WHERE ID = ?", new Object[] { model.getId() });

        return (GrupoModel) dataBaseBroker.getObjectBean(GrupoModel.class, new String[] { "id", "descricao", "flagAtivo", "idExterno" });
    }

    @SuppressWarnings({ })
	public GrupoModel obterPorIdExterno(Long idExterno) {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // Lookup by external id fills only id, descricao and flagAtivo, because ID_EXTERNO is not
        // selected.
        dataBaseBroker.setSQL("SELECT ID, DESCRICAO, FLAG_ATIVO FROM GRUPO G WHERE ID_EXTERNO = ?", new Object[] { idExterno });

        return (GrupoModel) dataBaseBroker.getObjectBean(GrupoModel.class, new String[] { "id", "descricao", "flagAtivo" });
    }

    /* (non-Javadoc)
     * @see br.com.renrozo.dao.CrudDAO#pesquisar(java.lang.Object)
     */
    @SuppressWarnings({ })
	public List<GrupoModel> pesquisar(GrupoModel model) {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // SEM_ACENTOS on both sides plus ILIKE make the match ignore accents and case. When a
        // bound value is null, COALESCE compares the column with itself and that filter drops out.
        // Results are listed by FLAG_ATIVO and then DESCRICAO.
        dataBaseBroker.setSQL("SELECT ID, DESCRICAO, FLAG_ATIVO "
        						+ "FROM GRUPO "
        						+ "WHERE SEM_ACENTOS(DESCRICAO) ILIKE SEM_ACENTOS(COALESCE(?, DESCRICAO)) AND FLAG_ATIVO = COALESCE(?, FLAG_ATIVO) "
        						+ "ORDER BY FLAG_ATIVO, DESCRICAO", new Object[] { UtilitarioRenrozo.getStringIlike(model.getDescricao(), true), model.getFlagAtivo() });

        return dataBaseBroker.getCollectionBean(GrupoModel.class, new String[] { "id", "descricao", "flagAtivo" });
    }

    /* (non-Javadoc)
     * @see br.com.renrozo.dao.CrudDAO#inserir(java.lang.Object)
     */
    public GrupoModel inserir(GrupoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // The sequence value is set on the model before the insert because the link rows below
        // need the group's id.
        model.setId(dataBaseBroker.getSequenceNextValue("grupo_id_seq"));

        dataBaseBroker.setSQL("INSERT INTO GRUPO (ID, DESCRICAO, FLAG_ATIVO, ID_EXTERNO) VALUES (?,?,?,?)", new Object[] { model.getId(), model.getDescricao(), model.getFlagAtivo(), model.getIdExterno() });

        dataBaseBroker.execute();

        GrupoConexaoDAO grupoConexaoDAO = new GrupoConexaoDAO();

        // Each connection in the pick list's target becomes one GRUPO_CONEXAO row. An empty target
        // adds none.
        for (ConexaoModel conexaoModel : (List<ConexaoModel>) model.getPickListConexao().getTarget()) {
        	grupoConexaoDAO.inserir(new GrupoConexaoModel(model, conexaoModel));
        }

        GrupoVisaoDAO grupoVisaoDAO = new GrupoVisaoDAO();

        // Each view in the target becomes one GRUPO_VISAO row.
        for (VisaoModel visaoModel : (List<VisaoModel>) model.getPickListVisao().getTarget()) {
        	grupoVisaoDAO.inserir(new GrupoVisaoModel(model, visaoModel));
        }

        GrupoCategoriaDAO grupoCategoriaDAO = new GrupoCategoriaDAO();

        for (CategoriaModel categoriaModel: (List<CategoriaModel>) model.getPickListCategoria().getTarget()) {
        	grupoCategoriaDAO.inserir(new GrupoCategoriaModel(model, categoriaModel));
        }

        return model;
    }

    /* (non-Javadoc)
     * @see br.com.renrozo.dao.CrudDAO#alterar(java.lang.Object)
     */
    public GrupoModel alterar(GrupoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        dataBaseBroker.setSQL("UPDATE GRUPO SET DESCRICAO = ?, FLAG_ATIVO = ?, ID_EXTERNO = ? WHERE ID = ?", new Object[] { model.getDescricao(), model.getFlagAtivo(), model.getIdExterno(), model.getId() });

        dataBaseBroker.execute();

        GrupoConexaoDAO grupoConexaoDAO = new GrupoConexaoDAO();

        // Deleting before reinserting makes the stored links equal the target list. A group linked
        // to A and B with target B and C ends with B and C, and B gets a new link id.
        grupoConexaoDAO.excluir(model);

        for (ConexaoModel conexaoModel : (List<ConexaoModel>) model.getPickListConexao().getTarget()) {
        	grupoConexaoDAO.inserir(new GrupoConexaoModel(model, conexaoModel));
        }

        GrupoVisaoDAO grupoVisaoDAO = new GrupoVisaoDAO();

        grupoVisaoDAO.excluir(model);

        for (VisaoModel visaoModel : (List<VisaoModel>) model.getPickListVisao().getTarget()) {
        	grupoVisaoDAO.inserir(new GrupoVisaoModel(model, visaoModel));
        }

        GrupoCategoriaDAO grupoCategoriaDAO = new GrupoCategoriaDAO();

        grupoCategoriaDAO.excluir(model);

        for (CategoriaModel categoriaModel: (List<CategoriaModel>) model.getPickListCategoria().getTarget()) {
        	grupoCategoriaDAO.inserir(new GrupoCategoriaModel(model, categoriaModel));
        }

        return model;
    }

    /* (non-Javadoc)
     * @see br.com.renrozo.dao.CrudDAO#excluir(java.lang.Object)
     */
    public void excluir(GrupoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        dataBaseBroker.setSQL("DELETE FROM GRUPO WHERE ID = ?", new Object[] { model.getId() });

        dataBaseBroker.execute();
    }

    @SuppressWarnings({ })
	public Boolean isExisteIdExterno(GrupoModel model) {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // EXISTS is true when another group has the same external id. For a new group the id is
        // null, so COALESCE turns it into 0 and every row is compared. With idExterno 10 and id 5,
        // the result is true only if a group other than 5 holds 10.
        dataBaseBroker.setSQL("SELECT EXISTS(SELECT 1 FROM GRUPO G WHERE G.ID_EXTERNO = ? AND G.ID <> COALESCE(?, 0))", new Object[] { model.getIdExterno(), model.getId() });

        return (Boolean)dataBaseBroker.getObject();
    }

}
