/*
 * Lists every parameter type in TIPO_PARAMETRO, sorted by description, mapping ID and DESCRICAO in
 * column order onto the id and descricao properties of TipoParametroModel.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.TipoParametroModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;

import java.util.List;

public final class TipoParametroDAO {

	public List<TipoParametroModel> pesquisar() {

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		broker.setSQL("SELECT ID, DESCRICAO FROM TIPO_PARAMETRO ORDER BY DESCRICAO");

		return broker.getCollectionBean(TipoParametroModel.class, new String[] { "id", "descricao" });
	}
}
