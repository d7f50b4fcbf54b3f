/*
 * Maintains the GRUPO_VISAO rows that link groups to views in the fixed RenroZoSistemaBasicoDS
 * data source. It lists a group's views with their connection description, adds one link with a
 * sequence id, and deletes all links of a group. GrupoDAO pairs excluir with inserir to replace a
 * group's views.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.GrupoVisaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

public final class GrupoVisaoDAO {

    @SuppressWarnings({ })
	public List<VisaoModel> pesquisar(GrupoModel model) {

    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // A null bound group id makes COALESCE match every group. ORDER BY 2 sorts by view name,
        // and the nested subquery fetches the description of the view's connection.
        dataBaseBroker.setSQL("SELECT "
        				+ "VISAO_ID, "
        				+ "(SELECT NOME FROM VISAO V WHERE V.ID = VISAO_ID), "
        				+ "(SELECT C2.DESCRICAO FROM CONEXAO C2 WHERE C2.ID = (SELECT CONEXAO_ID FROM VISAO V WHERE V.ID = GV.VISAO_ID)) "
        				+ "FROM GRUPO_VISAO GV "
        				+ "WHERE GRUPO_ID = COALESCE(?, GRUPO_ID) ORDER BY 2", new Object[] { TSUtil.tratarLong(model.getId()) });

        // Columns map in select order to id, nome and the nested conexaoModel.descricao.
        return dataBaseBroker.getCollectionBean(VisaoModel.class, new String[] { "id", "nome", "conexaoModel.descricao" });
    }

    public GrupoVisaoModel inserir(GrupoVisaoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // The id comes from the sequence before the insert, so the same value is stored and
        // returned.
        model.setId(dataBaseBroker.getSequenceNextValue("grupo_visao_id_seq"));

        dataBaseBroker.setSQL("INSERT INTO GRUPO_VISAO "
        						+ "(ID, GRUPO_ID, VISAO_ID) "
        						+ "VALUES (?,?,?)", new Object[] { model.getId(),
        															model.getGrupoModel().getId(),
        															model.getVisaoModel().getId() });
        dataBaseBroker.execute();

        return model;
    }

    public void excluir(GrupoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // Removes every view link of the group in one statement.
        dataBaseBroker.setSQL("DELETE FROM GRUPO_VISAO WHERE GRUPO_ID = ?", new Object[] { model.getId() });

        dataBaseBroker.execute();
    }
}
