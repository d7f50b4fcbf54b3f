/*
 * Plain bean for one user, with a login, a name, flags, an external id and a PrimeFaces pick list
 * of groups for the edit screen. Unlike GrupoModel, it returns the raw id and has no equals or
 * hashCode, so users compare by identity.
 */
package br.com.renrozo.model;

import java.io.Serializable;

import org.primefaces.model.DualListModel;

/**
 * A user; senha holds the MD5 hash of the password.
 */
public class UsuarioModel implements Serializable {

	private Long id;
	private String nome;
	private String login;
	/**
	 * On the edit screen this first holds the typed text: the test sets abc and then finds
	 * MD5('abc') in the USUARIO row.
	 */
	private String senha;
	private Long idExterno;
	private Boolean flagAtivo;
	private Boolean flagAdministrador;
	/**
	 * The target holds the groups chosen for the user; when the test chooses group 100, the user
	 * is linked to the Vendedores group.
	 */
	private DualListModel<GrupoModel> pickListGrupo;

	public UsuarioModel() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(final Long pId) {
		this.id = pId;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(final String pNome) {
		this.nome = pNome;
	}

	public String getLogin() {
		return this.login;
	}

	public void setLogin(final String pLogin) {
		this.login = pLogin;
	}

	public String getSenha() {
		return this.senha;
	}

	public void setSenha(final String pSenha) {
		this.senha = pSenha;
	}

	public Long getIdExterno() {
		return this.idExterno;
	}

	public void setIdExterno(final Long pIdExterno) {
		this.idExterno = pIdExterno;
	}

	public Boolean getFlagAtivo() {
		return this.flagAtivo;
	}

	public void setFlagAtivo(final Boolean pFlagAtivo) {
		this.flagAtivo = pFlagAtivo;
	}

	public Boolean getFlagAdministrador() {
		return this.flagAdministrador;
	}

	public void setFlagAdministrador(final Boolean pFlagAdministrador) {
		this.flagAdministrador = pFlagAdministrador;
	}

	public DualListModel<GrupoModel> getPickListGrupo() {
		return this.pickListGrupo;
	}

	public void setPickListGrupo(final DualListModel<GrupoModel> pPickListGrupo) {
		this.pickListGrupo = pPickListGrupo;
	}

}
