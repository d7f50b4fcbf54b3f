/*
 * Read-only lookups of connection types in TIPO_CONEXAO. Each method gets a broker for the shared
 * data source and maps ID, DESCRICAO and LIMITADOR by position onto the id, descricao and
 * limitador properties of TipoConexaoModel.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.TipoConexaoModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;

import java.util.List;

public final class TipoConexaoDAO {

	public TipoConexaoModel obter(TipoConexaoModel tipoConexaoModel) {
		TipoConexaoModel tipoConexao = tipoConexaoModel;

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		// Only the argument's id is used; the model returned is the one the broker builds.
		broker.setSQL("SELECT ID, DESCRICAO, LIMITADOR FROM TIPO_CONEXAO WHERE ID=?", new Object[] { tipoConexao.getId() });

		tipoConexao = (TipoConexaoModel) broker.getObjectBean(TipoConexaoModel.class, new String[] { "id", "descricao", "limitador" });

		return tipoConexao;
	}
	
	public List<TipoConexaoModel> pesquisar() {

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		// No parameters are bound, and rows come back sorted by DESCRICAO.
		broker.setSQL("SELECT ID, DESCRICAO, LIMITADOR FROM TIPO_CONEXAO ORDER BY DESCRICAO");

		return broker.getCollectionBean(TipoConexaoModel.class, new String[] { "id", "descricao", "limitador" });
	}

}
