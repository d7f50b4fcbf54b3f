/*
 * Reads active entries of the MENU table from the fixed RenroZoSistemaBasicoDS data source: the
 * top-level entries, the children of a given entry, and one entry by id. Each row's MENU_ID fills
 * a nested parent menuModel. A tree can therefore be built by calling pesquisarMenuFilhos on each
 * entry that pesquisarMenuRaiz returns.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.MenuModel;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.database.factory.TSDataBaseBrokerFactory;

import java.util.List;

public final class MenuDAO {


	@SuppressWarnings({ })
	public List<MenuModel> pesquisarMenuRaiz() {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // Roots are the active rows with no parent. There is no ORDER BY, so ORDEM is loaded but
        // rows come in whatever order the database returns.
        dataBaseBroker.setSQL(
        						"SELECT M.ID, " +
        						"M.DESCRICAO, " +
        						"M.URL, " +
        						"M.TAB_ATIVA, " +
        						"M.MENU_ID, " +
        						"M.ORDEM " +
								"FROM MENU M " +
								"WHERE M.FLAG_ATIVO = TRUE AND M.MENU_ID IS NULL");

        return dataBaseBroker.getCollectionBean(MenuModel.class, new String[] { "id", "descricao", "url", "tabAtiva", "menuModel.id", "ordem" });
	}	
		

	@SuppressWarnings({ })
	public List<MenuModel> pesquisarMenuFilhos(MenuModel model) {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // The scalar subquery adds the parent's description, which the property list maps to
        // menuModel.descricao between menuModel.id and ordem.
        dataBaseBroker.setSQL(
        						"SELECT M.ID, " +
        						"M.DESCRICAO, " +
        						"M.URL, " +
        						"M.TAB_ATIVA, " +
        						"M.MENU_ID, " +
        						"(SELECT M2.DESCRICAO FROM MENU M2 WHERE M2.ID = M.MENU_ID), " +
        						"M.ORDEM " +
        						"FROM MENU M " +
								"WHERE M.FLAG_ATIVO = TRUE AND M.MENU_ID = ?", new Object[] { model.getId() });

        return dataBaseBroker.getCollectionBean(MenuModel.class, new String[] { "id", "descricao", "url", "tabAtiva", "menuModel.id", "menuModel.descricao", "ordem"});
	}	

	@SuppressWarnings({ })
	public MenuModel obter(MenuModel model) {
    	@SuppressWarnings("deprecation")
		TSDataBaseBrokerIf dataBaseBroker = TSDataBaseBrokerFactory.getDataBaseBrokerIf("jboss/datasources/RenroZoSistemaBasicoDS");

        // Because of the FLAG_ATIVO filter, an inactive entry is not found by id even when its row
        // exists.
        dataBaseBroker.setSQL(
        						"SELECT M.ID, " +
        						"M.DESCRICAO, " +
        						"M.URL, " +
        						"M.TAB_ATIVA, " +
        						"M.MENU_ID, " +
        						"(SELECT M2.DESCRICAO FROM MENU M2 WHERE M2.ID = M.MENU_ID), " +
        						"M.ORDEM " +
        						"FROM MENU M " +
								"WHERE M.FLAG_ATIVO = TRUE AND M.ID = ?", new Object[] { model.getId() });

        return (MenuModel) dataBaseBroker.getObjectBean(MenuModel.class, new String[] { "id", "descricao", "url", "tabAtiva", "menuModel.id", "menuModel.descricao", "ordem" });
	}	
}
