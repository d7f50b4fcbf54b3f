/*
 * Holds one category row: its ids, description, connection, parent category, path text and active
 * flag. The parent is another CategoriaModel, so categories nest. Accessors pass fields through
 * unchanged, except that both id getters return their value through TSUtil.tratarLong. Equality
 * and hash read only the raw id field, so a bare new CategoriaModel(102L) matches a fully loaded
 * category 102 in a list lookup.
 */
package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

/**
 * A category of views under one connection; categoriaModel is the parent, arvore the path through
 * the parents.
 */
public class CategoriaModel implements GeralModelIF {

	private Long id;
	private Long idExterno;
	private String descricao;
	private ConexaoModel conexaoModel;
	private CategoriaModel categoriaModel;
	private String arvore;
	private Boolean flagAtivo;

	public CategoriaModel() {
	}

	public CategoriaModel(final Long pId) {
		this.id = pId;
	}

	/**
	 * Leaves id, idExterno, description and path unset; only the connection, the parent and the
	 * active flag are given.
	 */
	public CategoriaModel(final ConexaoModel pConexaoModel, final CategoriaModel pCategoriaModel, final Boolean pFlagAtivo) {
		this.conexaoModel = pConexaoModel;
		this.categoriaModel = pCategoriaModel;
		this.flagAtivo = pFlagAtivo;
	}

	@Override
	public Long getId() {
		return TSUtil.tratarLong(this.id);
	}

	@Override
	public void setId(final Long pId) {
		this.id = pId;
	}

	@Override
	public Long getIdExterno() {
		return TSUtil.tratarLong(this.idExterno);
	}

	@Override
	public void setIdExterno(final Long pIdExterno) {
		this.idExterno = pIdExterno;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(final String pDescricao) {
		this.descricao = pDescricao;
	}

	public ConexaoModel getConexaoModel() {
		return this.conexaoModel;
	}

	public void setConexaoModel(final ConexaoModel pConexaoModel) {
		this.conexaoModel = pConexaoModel;
	}

	public CategoriaModel getCategoriaModel() {
		return this.categoriaModel;
	}

	public void setCategoriaModel(final CategoriaModel pCategoriaModel) {
		this.categoriaModel = pCategoriaModel;
	}

	public String getArvore() {
		return this.arvore;
	}

	public void setArvore(final String pArvore) {
		this.arvore = pArvore;
	}

	public Boolean getFlagAtivo() {
		return this.flagAtivo;
	}

	public void setFlagAtivo(final Boolean pFlagAtivo) {
		this.flagAtivo = pFlagAtivo;
	}

	@Override
	public int hashCode() {
		// Uses the raw id, the same field that equals compares, so equal instances hash alike;
		// every instance with a null id hashes to 31.
		return 31 + ((this.id == null) ? 0 : this.id.hashCode());
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final CategoriaModel other = (CategoriaModel) obj;
		// Two categories whose ids are both null count as equal.
		return this.id == null ? other.id == null : this.id.equals(other.id);
	}

}
