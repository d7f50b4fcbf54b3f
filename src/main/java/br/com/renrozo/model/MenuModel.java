/*
 * Plain bean for one menu entry, which points up to its parent through menuModel and down to its
 * children through subMenus. Nothing in the class keeps the two links in step, so whoever builds
 * the tree must set both. It has no equals or hashCode.
 */
package br.com.renrozo.model;

import java.io.Serializable;
import java.util.List;

/**
 * An admin menu entry; url is the screen it includes, menuModel the parent entry.
 */
public class MenuModel implements Serializable {

	private Long id;
	private String descricao;
	private String url;
	private Integer tabAtiva;
	private MenuModel menuModel;
	/**
	 * Ordering number held as a nullable Integer; this class does not sort subMenus by it.
	 */
	private Integer ordem;
	private List<MenuModel> subMenus;
	/**
	 * Stored as a plain String; nothing in this class resolves it to a bean.
	 */
	private String managedBean;

	public MenuModel() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(final Long pId) {
		this.id = pId;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(final String pDescricao) {
		this.descricao = pDescricao;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String pUrl) {
		this.url = pUrl;
	}

	public Integer getTabAtiva() {
		return this.tabAtiva;
	}

	public void setTabAtiva(final Integer pTabAtiva) {
		this.tabAtiva = pTabAtiva;
	}

	public MenuModel getMenuModel() {
		return this.menuModel;
	}

	public void setMenuModel(final MenuModel pMenuModel) {
		this.menuModel = pMenuModel;
	}

	public Integer getOrdem() {
		return this.ordem;
	}

	public void setOrdem(final Integer pOrdem) {
		this.ordem = pOrdem;
	}

	public List<MenuModel> getSubMenus() {
		return this.subMenus;
	}

	public void setSubMenus(final List<MenuModel> pSubMenus) {
		this.subMenus = pSubMenus;
	}

	public String getManagedBean() {
		return this.managedBean;
	}

	public void setManagedBean(final String pManagedBean) {
		this.managedBean = pManagedBean;
	}

}
