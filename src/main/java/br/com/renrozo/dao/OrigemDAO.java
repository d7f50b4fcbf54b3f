/*
 * Lists the active ORIGEM rows as OrigemModel beans with id, description and JNDI name, ordered by
 * id.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.OrigemModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;

import java.util.List;

public final class OrigemDAO
{
	public List<OrigemModel> pesquisar()
	{
	    final TSDataBaseBrokerIf dataBaseBrokerIf = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");
	    
	    // FLAG_ATIVO stands alone as the WHERE condition, so rows where it is false or NULL are
	    // left out.
	    dataBaseBrokerIf.setSQL("SELECT ID, DESCRICAO, JNDI FROM ORIGEM WHERE FLAG_ATIVO ORDER BY ID");
	    
	    return dataBaseBrokerIf.getCollectionBean(OrigemModel.class, new String[]{"id", "descricao", "jndi"});
	}
}
