/*
 * Plain bean for one target database: a description, the JNDI name used to reach it and a
 * selection flag. It has no equals or hashCode.
 */
package br.com.renrozo.model;

import java.io.Serializable;

/**
 * A database that publishing copies records to; flagSelecionado is the admin's choice for the
 * session.
 */
public class OrigemModel implements Serializable {

	private Long id;
	private String descricao;
	private String jndi;
	/**
	 * Starts as FALSE rather than null, so an origin counts as not chosen until a screen sets the
	 * flag; the test sets it to true before publishing.
	 */
	private Boolean flagSelecionado = Boolean.FALSE;

	public OrigemModel() {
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

	public String getJndi() {
		return this.jndi;
	}

	public void setJndi(final String pJndi) {
		this.jndi = pJndi;
	}

	public Boolean getFlagSelecionado() {
		return this.flagSelecionado;
	}

	public void setFlagSelecionado(final Boolean pFlagSelecionado) {
		this.flagSelecionado = pFlagSelecionado;
	}

}
