/*
 * Plain id and description bean with no equals or hashCode, so two instances with the same id
 * still differ in a list lookup.
 */
package br.com.renrozo.model;

import java.io.Serializable;

/**
 * Java class of a parameter value (CLASSE row).
 */
public class ClasseModel implements Serializable {

	private Long id;
	private String descricao;

	public ClasseModel() {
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
