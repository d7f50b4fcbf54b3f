package br.com.renrozo.model;

import java.io.Serializable;

/**
 * An id and description pair read from an external query.
 */
public class ComboModel implements Serializable {

	private Long id;
	private String descricao;

	public ComboModel() {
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

}
