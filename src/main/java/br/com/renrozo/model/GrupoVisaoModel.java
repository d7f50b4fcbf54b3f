/*
 * Links one group to one view. The only constructor fixes both ends, which have no setters, and
 * only the id can be set later. There is no equals or hashCode, so instances compare by identity.
 */
package br.com.renrozo.model;

import java.io.Serializable;

public class GrupoVisaoModel implements Serializable {

	private Long id;
	private GrupoModel grupoModel;
	private VisaoModel visaoModel;

	public GrupoVisaoModel(final GrupoModel pGrupoModel, final VisaoModel pVisaoModel) {
		this.grupoModel = pGrupoModel;
		this.visaoModel = pVisaoModel;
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

	public VisaoModel getVisaoModel() {
		return this.visaoModel;
	}

}
