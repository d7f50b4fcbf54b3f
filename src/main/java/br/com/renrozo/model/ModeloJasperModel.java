/*
 * Holds one report template row: a description, a file name, two image names, a height and two
 * flags. Plain accessors carry each field; only getId passes its value through TSUtil.tratarLong.
 * The class has no equals or hashCode, so instances compare by identity.
 */
package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

import java.io.Serializable;

/**
 * A Jasper template (.jrxml) with its two images, in WEB-INF/relatorios.
 */
public class ModeloJasperModel implements Serializable {

	private Long id;
	private String descricao;
	/**
	 * Holds only the file name: CadastroFacesTest uploads C:\modelos\vendas.jrxml and then finds
	 * vendas.jrxml in this column.
	 */
	private String arquivo;
	private String imagem1;
	private String imagem2;
	private Boolean flagAtivo;
	/**
	 * Kept as text rather than a number; the test saves "595".
	 */
	private String altura;
	private Boolean flagJasper;

	public ModeloJasperModel() {
	}

	/**
	 * Sets only the active flag and leaves every other field null.
	 */
	public ModeloJasperModel(final Boolean pFlagAtivo) {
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

	public String getArquivo() {
		return this.arquivo;
	}

	public void setArquivo(final String pArquivo) {
		this.arquivo = pArquivo;
	}

	public String getImagem1() {
		return this.imagem1;
	}

	public void setImagem1(final String pImagem1) {
		this.imagem1 = pImagem1;
	}

	public String getImagem2() {
		return this.imagem2;
	}

	public void setImagem2(final String pImagem2) {
		this.imagem2 = pImagem2;
	}

	public Boolean getFlagAtivo() {
		return this.flagAtivo;
	}

	public void setFlagAtivo(final Boolean pFlagAtivo) {
		this.flagAtivo = pFlagAtivo;
	}

	public String getAltura() {
		return this.altura;
	}

	public void setAltura(final String pAltura) {
		this.altura = pAltura;
	}

	public Boolean getFlagJasper() {
		return this.flagJasper;
	}

	public void setFlagJasper(final Boolean pFlagJasper) {
		this.flagJasper = pFlagJasper;
	}

}
