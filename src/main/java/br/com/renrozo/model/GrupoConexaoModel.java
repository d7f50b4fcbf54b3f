/*
 * Links one group to one connection. The only constructor fixes both ends, which have no setters,
 * and only the id can be set later. There is no equals or hashCode, so instances compare by
 * identity.
 */
package br.com.renrozo.model;

import java.io.Serializable;

public class GrupoConexaoModel implements Serializable {

	private Long id;
	private GrupoModel grupoModel;
	private ConexaoModel conexaoModel;

	public GrupoConexaoModel(final GrupoModel pGrupoModel, final ConexaoModel pConexaoModel) {
		this.grupoModel = pGrupoModel;
		this.conexaoModel = pConexaoModel;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(final Long pId) {
		this.id = pId;
	}

	public GrupoModel getGrupoModel() {
		return this.grupoModel;
	}

	public ConexaoModel getConexaoModel() {
		return this.conexaoModel;
	}

}
