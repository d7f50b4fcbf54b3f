/*
 * Reads a stored SQL query and JNDI name from CONFIGURACAO_GRUPO and runs that query to build
 * ComboModel lists. obter supplies the model that pesquisar reads.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.ComboModel;
import br.com.renrozo.model.ConfiguracaoGrupoModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;

import java.util.List;

public final class ConfiguracaoGrupoDAO {

	public ConfiguracaoGrupoModel obter() {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
		// Always reads the row with ID 1.
		dataBaseBrokerIf.setSQL("SELECT ID, QUERY, JNDI FROM CONFIGURACAO_GRUPO WHERE ID = 1");
		
		return (ConfiguracaoGrupoModel) dataBaseBrokerIf.getObjectBean(ConfiguracaoGrupoModel.class, new String[] { "id", "query", "jndi" });
	}

	public List<ComboModel> pesquisar(ConfiguracaoGrupoModel configuracaoGrupoModel) {

		TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf(configuracaoGrupoModel.getJndi());
		// The stored query runs with no parameters, and its first two columns map to id and
		// descricao.
		dataBaseBrokerIf.setSQL(configuracaoGrupoModel.getQuery());
		
		return (List<ComboModel>) dataBaseBrokerIf.getCollectionBean(ComboModel.class, new String[] { "id", "descricao" });
	}

}
