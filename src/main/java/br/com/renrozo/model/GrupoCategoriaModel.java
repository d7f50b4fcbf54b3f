/*
 * Links one group to one category. The only constructor fixes both ends, which have no setters,
 * and only the id can be set later. There is no equals or hashCode, so instances compare by
 * identity.
 */
package br.com.renrozo.model;

import java.io.Serializable;

public class GrupoCategoriaModel implements Serializable {

	private Long id;
	private GrupoModel grupoModel;
	private CategoriaModel categoriaModel;

	public GrupoCategoriaModel(final GrupoModel pGrupoModel, final CategoriaModel pCategoriaModel) {
		this.grupoModel = pGrupoModel;
		this.categoriaModel = pCategoriaModel;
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

	public CategoriaModel getCategoriaModel() {
		return this.categoriaModel;
	}

}
