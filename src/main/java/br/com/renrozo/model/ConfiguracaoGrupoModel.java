/*
 * Every accessor reads or writes its field directly, with no checks, and the class has no equals
 * or hashCode, so two instances compare by identity even when they share an id.
 */
package br.com.renrozo.model;

import java.io.Serializable;

/**
 * The query and datasource that list the external groups.
 */
public class ConfiguracaoGrupoModel implements Serializable {

	private Long id;
	private String query;
	private String jndi;

	public ConfiguracaoGrupoModel() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(final Long pId) {
		this.id = pId;
	}

	public String getQuery() {
		return this.query;
	}

	public void setQuery(final String pQuery) {
		this.query = pQuery;
	}

	public String getJndi() {
		return this.jndi;
	}

	public void setJndi(final String pJndi) {
		this.jndi = pJndi;
	}

}
