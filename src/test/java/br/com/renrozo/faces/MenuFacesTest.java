/*
 * Loads the admin menu through MenuFaces.clearFields and checks two roots with eight items in all,
 * then picks menu id 7, which keeps the dashboard and switches its inner screen and breadcrumb.
 */
package br.com.renrozo.faces;

import static org.junit.Assert.assertEquals;

import br.com.renrozo.BaseTeste;
import br.com.renrozo.model.MenuModel;

import org.junit.Test;

/**
 * The admin menu from table MENU and the switch between screens.
 */
public class MenuFacesTest extends BaseTeste {

	@Test
	public void menuDoBancoEEscolhaDaTelaDeVisoes() {
		MenuFaces faces = new MenuFaces();
		faces.clearFields();

		assertEquals(2, faces.getMenus().size());
		int itens = 0;
		for (MenuModel raiz : faces.getMenus()) {
			itens += raiz.getSubMenus().size();
		}
		assertEquals(8, itens);

		MenuModel menu = new MenuModel();
		menu.setId(7L);
		// escolherMenu needs only the id of the menu.
		assertEquals("/adm/dashboard.xhtml", faces.escolherMenu(menu));
		assertEquals("/adm/telas/visao.xhtml", faces.getTela());
		assertEquals("Área de Trabalho > Cadastros > Visões", faces.getNomeTela());
	}
}
