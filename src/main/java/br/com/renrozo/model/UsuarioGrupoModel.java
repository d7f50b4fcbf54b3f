/*
 * Links one user to one group. The only constructor fixes both ends, which have no setters, and
 * only the id can be set later. There is no equals or hashCode, so instances compare by identity.
 */
package br.com.renrozo.model;

import java.io.Serializable;

public class UsuarioGrupoModel implements Serializable {

	private Long id;
	private UsuarioModel usuarioModel;
	private GrupoModel grupoModel;

	public UsuarioGrupoModel(final UsuarioModel pUsuarioModel, final GrupoModel pGrupoModel) {
		this.usuarioModel = pUsuarioModel;
		this.grupoModel = pGrupoModel;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(final Long pId) {
		this.id = pId;
	}

	public UsuarioModel getUsuarioModel() {
		return this.usuarioModel;
	}

	public GrupoModel getGrupoModel() {
		return this.grupoModel;
	}

}
