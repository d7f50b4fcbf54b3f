package br.com.renrozo.model;

import java.io.Serializable;

/**
 * One value of a parameter's list: the value and its label.
 */
public class LovModel implements Serializable {

	private Object id;
	private String descricao;

	public LovModel() {
	}

	public Object getId() {
		return this.id;
	}

	public void setId(final Object pId) {
		this.id = pId;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(final String pDescricao) {
		this.descricao = pDescricao;
	}

}
