/*
 * Lists every subtotal type in TIPO_SUBTOTAL, ordered by description, mapping ID, DESCRICAO and
 * FUNCAO_AGRUPAMENTO by position onto the id, descricao and funcaoAgrupamento properties of
 * TipoSubtotalModel.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.TipoSubtotalModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;

import java.util.List;

public final class TipoSubtotalDAO {

	public List<TipoSubtotalModel> pesquisar() {

		TSDataBaseBrokerIf broker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

		broker.setSQL("SELECT ID, DESCRICAO, FUNCAO_AGRUPAMENTO FROM TIPO_SUBTOTAL ORDER BY DESCRICAO");

		return broker.getCollectionBean(TipoSubtotalModel.class, new String[] { "id", "descricao", "funcaoAgrupamento" });
	}

}
