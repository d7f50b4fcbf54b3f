/*
 * Maintains the GRUPO_CONEXAO rows that link groups to connections in the fixed
 * RenroZoSistemaBasicoDS data source. It lists a group's connections, adds one link with a
 * sequence id, and removes all links of a group. GrupoDAO uses excluir and inserir together to
 * replace the whole set.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.GrupoConexaoModel;
import br.com.renrozo.model.GrupoModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.List;

public final class GrupoConexaoDAO {

    @SuppressWarnings({ })
	public List<ConexaoModel> pesquisar(GrupoModel model) {

    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // A null bound group id turns the filter into GRUPO_ID = GRUPO_ID, which returns links of
        // every group. Rows are ordered by connection description.
        dataBaseBroker.setSQL("SELECT "
        				+ "CONEXAO_ID, "
        				+ "(SELECT DESCRICAO FROM CONEXAO C WHERE C.ID = CONEXAO_ID) "
        				+ "FROM GRUPO_CONEXAO GC "
        				+ "WHERE GRUPO_ID = COALESCE(?, GRUPO_ID) ORDER BY 2", new Object[] { TSUtil.tratarLong(model.getId()) });

        return dataBaseBroker.getCollectionBean(ConexaoModel.class, new String[] { "id", "descricao" });
    }

    public GrupoConexaoModel inserir(GrupoConexaoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // Taking the sequence value first lets the same id be inserted and returned to the caller.
        model.setId(dataBaseBroker.getSequenceNextValue("grupo_conexao_id_seq"));

        dataBaseBroker.setSQL("INSERT INTO GRUPO_CONEXAO "
        						+ "(ID, GRUPO_ID, CONEXAO_ID) "
        						+ "VALUES (?,?,?)", new Object[] { model.getId(),
        															model.getGrupoModel().getId(),
			        												model.getConexaoModel().getId() });
        dataBaseBroker.execute();

        return model;
    }

    public void excluir(GrupoModel model) throws TSApplicationException {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // Removes every connection link of the group in one statement, not a single link.
        dataBaseBroker.setSQL("DELETE FROM GRUPO_CONEXAO WHERE GRUPO_ID = ?", new Object[] { model.getId() });

        dataBaseBroker.execute();
    }
}
