/*
 * Reads and writes CATEGORIA rows through the TopSys database broker. Each method opens a broker
 * for a JNDI datasource, binds positional parameters to one SQL statement and maps the result
 * columns by position onto CategoriaModel property paths such as conexaoModel.id. Single-argument
 * CRUD methods delegate to their two-argument forms with the default datasource, while both tree
 * searches always use the default. Categories form a hierarchy through CATEGORIA_ID and belong to
 * a CONEXAO row, whose description is pulled in by a correlated subquery. Search filters are
 * optional: binding null to a filter parameter makes its COALESCE condition compare a column with
 * itself.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

public final class CategoriaDAO implements CrudGeralDAO<CategoriaModel> {

	@Override
	public CategoriaModel obter(CategoriaModel model) {
		// The single-argument overloads all use the default RenroZoSistemaBasicoDS datasource. The
		// two-argument forms let the caller pick another JNDI name.
		return obter(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}
	
	@Override
	public CategoriaModel obter(CategoriaModel model,String jndi) {
		
		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		// Columns map in order onto the property array below, so the fifth column, the
		// connection's description, lands in conexaoModel.descricao and the sixth, the parent id,
		// lands in categoriaModel.id. The SELECT list and the property list must change together.
		dataBaseBrokerIf.setSQL("SELECT ID, ID_EXTERNO, DESCRICAO, CONEXAO_ID, (SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = C.CONEXAO_ID), CATEGORIA_ID, FLAG_ATIVO FROM CATEGORIA C WHERE ID = ?",
                new Object[] { model.getId() });
		
		// The argument is read only for its id; the returned object is the one the broker builds
		// from the row.
		model = (CategoriaModel) dataBaseBrokerIf.getObjectBean(CategoriaModel.class, new String[] { "id", "idExterno", "descricao", "conexaoModel.id", "conexaoModel.descricao", "categoriaModel.id", "flagAtivo" });
		return model;

	}

	@Override
	public CategoriaModel obterPorIdExterno(Long idExterno,String jndi) {
		
		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		// Same columns and mapping as obter, but keyed on ID_EXTERNO instead of the internal ID.
		dataBaseBrokerIf.setSQL("SELECT ID, ID_EXTERNO, DESCRICAO, CONEXAO_ID, (SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = C.CONEXAO_ID), CATEGORIA_ID, FLAG_ATIVO FROM CATEGORIA C WHERE ID_EXTERNO = ?",
                new Object[] { idExterno });
		
		CategoriaModel model = (CategoriaModel) dataBaseBrokerIf.getObjectBean(CategoriaModel.class, new String[] { "id", "idExterno", "descricao", "conexaoModel.id", "conexaoModel.descricao", "categoriaModel.id", "flagAtivo" });
		return model;

	}
	@Override
	public List<CategoriaModel> pesquisar(CategoriaModel model) {
		return pesquisar(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}
	@Override
	public List<CategoriaModel> pesquisar(CategoriaModel model,String jndi) {
		
		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		// Each filter has the form COALESCE(?, column), so a null parameter turns it into column =
		// column, which passes every row where that column is not null. The parent filter wraps
		// CATEGORIA_ID in COALESCE(..., 0) so that root categories, whose parent is null, still
		// pass when no parent is given. ORDER BY 4, 6 USING <, 3 sorts by connection description,
		// then by the ARVORE_CATEGORIA column ascending with the < operator, then by description.
		dataBaseBrokerIf.setSQL("SELECT ID, ID_EXTERNO, DESCRICAO, (SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = C.CONEXAO_ID), (SELECT C2.DESCRICAO FROM CATEGORIA C2 WHERE C2.ID = C.CATEGORIA_ID), ARVORE_CATEGORIA(ID, ''), FLAG_ATIVO " +
				                "FROM CATEGORIA C " +
				                "WHERE C.DESCRICAO ILIKE COALESCE(?, C.DESCRICAO) AND CONEXAO_ID = COALESCE(?, CONEXAO_ID) AND COALESCE(CATEGORIA_ID, 0) = COALESCE(?, COALESCE(CATEGORIA_ID, 0)) AND FLAG_ATIVO = COALESCE(?, FLAG_ATIVO) ORDER BY 4, 6 USING <, 3",
                new Object[] { UtilitarioRenrozo.getStringIlike(model.getDescricao(), true), TSUtil.tratarLong(model.getConexaoModel().getId()), TSUtil.tratarLong(model.getCategoriaModel().getId()), model.getFlagAtivo() });

		// Unlike obter, this fills the descriptive fields conexaoModel.descricao,
		// categoriaModel.descricao and arvore rather than the related ids.
		return (List<CategoriaModel>) dataBaseBrokerIf.getCollectionBean(CategoriaModel.class, new String[] { "id", "idExterno", "descricao", "conexaoModel.descricao", "categoriaModel.descricao", "arvore", "flagAtivo" });
	}
	/**
	 * Lists the active direct children of one category within one connection. When the parent id
	 * binds as null, COALESCE(?, 0) yields 0 and the query matches root rows whose CATEGORIA_ID is
	 * null. A category is kept only if CATEGORIAS_PAI returns it for some VISAO row that matches
	 * the filter and whose id is among VISOES_CATEGORIA_USUARIO for the user's id. The filter text
	 * is bound twice, once for NOME and once for DESCRICAO, and SEM_ACENTOS is applied to both
	 * sides of each ILIKE. Results are ordered by DESCRICAO.
	 */
	public List<CategoriaModel> pesquisarArvore(UsuarioModel model, ConexaoModel conexaoModel,CategoriaModel categoriaModel, String filtro) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		dataBaseBrokerIf.setSQL("SELECT ID, DESCRICAO, CONEXAO_ID, CATEGORIA_ID " +
                "FROM CATEGORIA C " +
                "WHERE CONEXAO_ID = ? AND COALESCE(CATEGORIA_ID, 0) = COALESCE(?, 0) AND FLAG_ATIVO = TRUE " +
                "AND EXISTS (SELECT 1 FROM CATEGORIA C2 " +
                "WHERE C2.ID IN (SELECT CATEGORIAS_PAI(CATEGORIA_ID) FROM VISAO WHERE (SEM_ACENTOS(NOME) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(NOME)) OR SEM_ACENTOS(DESCRICAO) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(DESCRICAO))) AND ID IN (SELECT VISOES_CATEGORIA_USUARIO(?)))" +
                		" AND C2.ID = C.ID) " +
                " ORDER BY 2",
                new Object[]{conexaoModel.getId(), TSUtil.tratarLong(categoriaModel.getId()), UtilitarioRenrozo.getStringIlike(filtro, true), UtilitarioRenrozo.getStringIlike(filtro, true), model.getId()});

		return (List<CategoriaModel>) dataBaseBrokerIf.getCollectionBean(CategoriaModel.class, new String[] { "id", "descricao", "conexaoModel.id", "categoriaModel.id" });
	}
	/**
	 * Same tree query as the UsuarioModel overload, except that the allowed views come from
	 * VISOES_CATEGORIA_GRUPO for the group's id. The parameter order and the mapped properties are
	 * identical.
	 */
	public List<CategoriaModel> pesquisarArvore(GrupoModel model, ConexaoModel conexaoModel,CategoriaModel categoriaModel, String filtro) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		dataBaseBrokerIf.setSQL("SELECT ID, DESCRICAO, CONEXAO_ID, CATEGORIA_ID " +
                "FROM CATEGORIA C " +
                "WHERE CONEXAO_ID = ? AND COALESCE(CATEGORIA_ID, 0) = COALESCE(?, 0) AND FLAG_ATIVO = TRUE " +
                "AND EXISTS (SELECT 1 FROM CATEGORIA C2 " +
                "WHERE C2.ID IN (SELECT CATEGORIAS_PAI(CATEGORIA_ID) FROM VISAO WHERE (SEM_ACENTOS(NOME) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(NOME)) OR SEM_ACENTOS(DESCRICAO) ILIKE COALESCE(SEM_ACENTOS(?), SEM_ACENTOS(DESCRICAO))) AND ID IN (SELECT VISOES_CATEGORIA_GRUPO(?)))" +
                		" AND C2.ID = C.ID) " +
                " ORDER BY 2",
                new Object[]{conexaoModel.getId(), TSUtil.tratarLong(categoriaModel.getId()), UtilitarioRenrozo.getStringIlike(filtro, true), UtilitarioRenrozo.getStringIlike(filtro, true), model.getId()});

		return (List<CategoriaModel>) dataBaseBrokerIf.getCollectionBean(CategoriaModel.class, new String[] { "id", "descricao", "conexaoModel.id", "categoriaModel.id" });
	}
	
	@Override
	public CategoriaModel inserir(CategoriaModel model) throws TSApplicationException {
		
		return inserir(model, "jboss/datasources/RenroZoSistemaBasicoDS");
	}
	
	@Override
	public CategoriaModel inserir(CategoriaModel model,String jndi) throws TSApplicationException {
		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		// The id is drawn from categoria_id_seq before the INSERT. If execute throws, that
		// sequence value is already consumed and the model keeps it.
		model.setId(dataBaseBrokerIf.getSequenceNextValue("categoria_id_seq"));
		// The parent id passes through TSUtil.tratarLong before binding. ID_EXTERNO is written
		// here, and the UPDATE in alterar leaves it unchanged.
		dataBaseBrokerIf.setSQL("INSERT INTO CATEGORIA (ID, DESCRICAO, CONEXAO_ID, CATEGORIA_ID, FLAG_ATIVO, ID_EXTERNO) VALUES (?,?,?,?,?,?)",
                new Object[]{model.getId(), model.getDescricao(), model.getConexaoModel().getId(), TSUtil.tratarLong(model.getCategoriaModel().getId()), model.getFlagAtivo(), model.getIdExterno()});
		dataBaseBrokerIf.execute();
		return model;

	}

        
	@Override
	public CategoriaModel alterar(CategoriaModel model) throws TSApplicationException {
		
		return alterar(model,"jboss/datasources/RenroZoSistemaBasicoDS");
	}
	
	@Override
	public CategoriaModel alterar(CategoriaModel model,String jndi) throws TSApplicationException {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		// Rewrites every column except ID and ID_EXTERNO; the returned model is the argument as it
		// was passed in.
		dataBaseBrokerIf.setSQL("UPDATE CATEGORIA SET DESCRICAO = ?, CONEXAO_ID=?, CATEGORIA_ID=?, FLAG_ATIVO = ? WHERE ID = ?",
                new Object[] { model.getDescricao(), model.getConexaoModel().getId(), model.getCategoriaModel().getId(), model.getFlagAtivo(), model.getId()  });
		dataBaseBrokerIf.execute();
		return model;

	}
    @Override
	public void excluir(CategoriaModel model) throws TSApplicationException {
		
		excluir(model, "jboss/datasources/RenroZoSistemaBasicoDS");

	}
    
    @Override
	public void excluir(CategoriaModel model, String jndi) throws TSApplicationException {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
		dataBaseBrokerIf.setSQL("DELETE FROM CATEGORIA WHERE ID = ?", new Object[] { model.getId() });
		dataBaseBrokerIf.execute();

	}
    
    @Override
    public void excluirPorIdExterno(CategoriaModel model, String jndi) throws TSApplicationException {
        TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(jndi);
        dataBaseBrokerIf.setSQL("DELETE FROM CATEGORIA WHERE ID_EXTERNO = ?", new Object[] { model.getId() });
        dataBaseBrokerIf.execute();

    }

}
