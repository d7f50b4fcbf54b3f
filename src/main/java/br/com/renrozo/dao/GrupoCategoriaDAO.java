/*
 * Maintains the GRUPO_CATEGORIA rows that link groups to categories in the fixed
 * RenroZoSistemaBasicoDS data source. It lists a group's categories, adds one link, and removes
 * all links of a group. GrupoDAO calls excluir and then inserir for each chosen category to
 * replace a group's links.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.GrupoCategoriaModel;
import br.com.renrozo.model.GrupoModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

public final class GrupoCategoriaDAO {

    @SuppressWarnings({ })
	public List<CategoriaModel> pesquisar(GrupoModel model) {

    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // The group id passes through TSUtil.tratarLong. A null bound value makes COALESCE compare
        // GRUPO_ID with itself, so links of every group come back. ORDER BY 2 sorts by category
        // description.
        dataBaseBroker.setSQL("SELECT "
        				+ "CATEGORIA_ID, "
        				+ "(SELECT DESCRICAO FROM CATEGORIA C WHERE C.ID = GC.CATEGORIA_ID), "
        				+ "(SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = (SELECT CONEXAO_ID FROM CATEGORIA C WHERE C.ID = GC.CATEGORIA_ID)) "
        				+ "FROM GRUPO_CATEGORIA GC "
        				+ "WHERE GRUPO_ID = COALESCE(?, GRUPO_ID) ORDER BY 2", new Object[] { TSUtil.tratarLong(model.getId()) });

        // The property paths follow the select order, so the third column fills descricao of the
        // nested conexaoModel.
        return dataBaseBroker.getCollectionBean(CategoriaModel.class, new String[] { "id", "descricao", "conexaoModel.descricao" });
    }

    public GrupoCategoriaModel inserir(GrupoCategoriaModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // The id is drawn from the sequence before the insert, so the returned model carries it.
        model.setId(dataBaseBroker.getSequenceNextValue("grupo_categoria_id_seq"));

        dataBaseBroker.setSQL("INSERT INTO GRUPO_CATEGORIA "
        						+ "(ID, GRUPO_ID, CATEGORIA_ID) "
        						+ "VALUES (?,?,?)", new Object[] { model.getId(),
        															model.getGrupoModel().getId(),
        															model.getCategoriaModel().getId() });
        dataBaseBroker.execute();

        return model;
    }

    public void excluir(GrupoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // Removes every category link of the group at once.
        dataBaseBroker.setSQL("DELETE FROM GRUPO_CATEGORIA WHERE GRUPO_ID = ?", new Object[] { model.getId() });

        dataBaseBroker.execute();
    }
}
