/*
 * Session-scoped menu state for the admin dashboard. On creation it loads the root menus, then
 * their children with one DAO call per root. If the session holds "visaoId", it opens the menu
 * ConstantesRenrozo.MENU_VISAO_ID at once. redirecionar stores the chosen menu's URL in tela and a
 * breadcrumb in nomeTela, then returns the dashboard outcome.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.MenuDAO;
import br.com.renrozo.model.MenuModel;
import br.com.renrozo.util.ConstantesRenrozo;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.faces.TSMainFaces;
import br.com.topsys.web.util.TSFacesUtil;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@SessionScoped
@ManagedBean(name = "menuRenrozoFaces")
public class MenuFaces extends TSMainFaces{

	private MenuDAO menuDAO;
	
	private List<MenuModel> menus;
	
	private MenuModel menuModel;
	
	private String nomeTela;
	
	private String tela;
	
	@Override
	@PostConstruct
	protected void clearFields(){
		menuDAO = new MenuDAO();
		// Loaded once per session, so menu changes appear only in a new session.
		menus = menuDAO.pesquisarMenuRaiz();
		for(MenuModel menu : menus){
			menu.setSubMenus(menuDAO.pesquisarMenuFilhos(menu));
		}
		if(!TSUtil.isEmpty(TSFacesUtil.getObjectInSession("visaoId"))){
			MenuModel menu = new MenuModel();
			menu.setId(ConstantesRenrozo.MENU_VISAO_ID);
			escolherMenu(menu);	
		}
	}
	
	public String redirecionar() {
	
		// Removes the target screen's session bean, so it is built again on its next use.
		if (!TSUtil.isEmpty(menuModel.getManagedBean())) {
			TSFacesUtil.removeManagedBeanInSession(menuModel.getManagedBean());
		}
		
		this.setTela(menuModel.getUrl());
		// The menu must have a parent. For example, parent "A" and menu "B" give "Área de Trabalho
		// > A > B".
		this.setNomeTela("Área de Trabalho > " + menuModel.getMenuModel().getDescricao() + " > " + menuModel.getDescricao());

		return "/adm/dashboard.xhtml";
	}
	
	public String escolherMenu(MenuModel menu){
		
		MenuModel menuObtido = menuDAO.obter(menu);
		
		// If obter finds nothing, menuModel stays as it was and the outcome is null.
		if(!TSUtil.isEmpty(menuObtido)){
			menuModel = menuObtido;
			return redirecionar();
		}
		
		return null;
	}
	
	public List<MenuModel> getMenus() {
		return menus;
	}
	
	public void setMenus(List<MenuModel> menus) {
		this.menus = menus;
	}
	
	public MenuModel getMenuModel() {
		return menuModel;
	}
	
	public void setMenuModel(MenuModel menuModel) {
		this.menuModel = menuModel;
	}
	
	public String getNomeTela() {
		return nomeTela;
	}

	public void setNomeTela(String nomeTela) {
		this.nomeTela = nomeTela;
	}

	public String getTela() {
		return tela;
	}

	public void setTela(String tela) {
		this.tela = tela;
	}

}
