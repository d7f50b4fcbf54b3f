/*
 * Holds one group row and, for its edit screen, three PrimeFaces pick lists of connections, views
 * and categories. Plain accessors carry each field; only getId passes its value through
 * TSUtil.tratarLong, while getIdExterno returns the raw value. Equality and hash use only the raw
 * id, as ConexaoModel and CategoriaModel do, so chosen items and the group itself can be matched
 * against bare id-only models.
 */
package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

import java.io.Serializable;

import org.primefaces.model.DualListModel;

/**
 * A group of users with the connections, views and categories it may see; idExterno is the external
 * group.
 */
public class GrupoModel implements Serializable {

	private Long id;
	private String descricao;
	private Boolean flagAtivo;
	/**
	 * External group number; CadastroFacesTest expects a second group with the same value, 55, to
	 * be refused with a message.
	 */
	private Long idExterno;
	/**
	 * In each pick list the target holds the chosen items and the source the rest. After view 101
	 * is saved as chosen, the test finds 101 only in the target and finds view 100 in the source.
	 */
	private DualListModel<ConexaoModel> pickListConexao;
	private DualListModel<VisaoModel> pickListVisao;
	private DualListModel<CategoriaModel> pickListCategoria;

	public GrupoModel() {
	}

	public GrupoModel(final Long pId) {
		this.id = pId;
	}

	public GrupoModel(final Boolean pFlagAtivo) {
		this.flagAtivo = pFlagAtivo;
	}

	public Long getId() {
		return TSUtil.tratarLong(this.id);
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

	public Boolean getFlagAtivo() {
		return this.flagAtivo;
	}

	public void setFlagAtivo(final Boolean pFlagAtivo) {
		this.flagAtivo = pFlagAtivo;
	}

	public Long getIdExterno() {
		return this.idExterno;
	}

	public void setIdExterno(final Long pIdExterno) {
		this.idExterno = pIdExterno;
	}

	public DualListModel<ConexaoModel> getPickListConexao() {
		return this.pickListConexao;
	}

	public void setPickListConexao(final DualListModel<ConexaoModel> pPickListConexao) {
		this.pickListConexao = pPickListConexao;
	}

	public DualListModel<VisaoModel> getPickListVisao() {
		return this.pickListVisao;
	}

	public void setPickListVisao(final DualListModel<VisaoModel> pPickListVisao) {
		this.pickListVisao = pPickListVisao;
	}

	public DualListModel<CategoriaModel> getPickListCategoria() {
		return this.pickListCategoria;
	}

	public void setPickListCategoria(final DualListModel<CategoriaModel> pPickListCategoria) {
		this.pickListCategoria = pPickListCategoria;
	}

	@Override
	public int hashCode() {
		// Hashes the raw id that equals compares; a null id gives 31.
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
		final GrupoModel other = (GrupoModel) obj;
		return this.id == null ? other.id == null : this.id.equals(other.id);
	}

}
