package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

import net.sf.jasperreports.engine.type.SortOrderEnum;

/**
 * {@link Object} modelo de {@link CampoModel}.
 * 
 */
public class CampoModel implements GeralModelIF {

	/** {@link Long}. */
	private Long id;
	/** Id Externo {@link Long}. */
	private Long idExterno;
	/** {@link VisaoModel}. */
	private VisaoModel visaoModel;
	/** Nome {@link String}. */
	private String nome;
	/** Alias {@link String}. */
	private String alias;
	/** Descrição {@link String}. */
	private String descricao;
	/** Máscara {@link String}. */
	private String mascara;
	/** Função de Agrupamento {@link String}. */
	private String funcaoAgrupamento;
	/** {@link TipoSubtotalModel}. */
	private TipoSubtotalModel tipoSubtotalModel;
	/** LONG ON VALUE {@link String}. */
	private String lov;
	/** Indica se o LONG ON VALUE é dinâmico {@link Boolean}. */
	private Boolean flagLovDinamico;
	/** Indica se o Campo está Ativo. */
	private Boolean flagAtivo;
	/** {@link Double}. */
	private Double percentualTamanho;
	/** {@link String}. */
	private String classe;
	/** {@link Integer}. */
	private Integer idClasse;
	/** Representa se o campo será agrupado em página {@link Boolean}. */
	private Boolean agruparPagina;
	/** {@link Long}. */
	private Long ordemAgrupamento;

	/** {@link Long}. */
	private Long ordemOrdenacao;
	/** Ordem do campo {@link Long}. */
	private Long ordem;
	/** posição inicial do campo no relatório {@link Integer}. */
	private int posicaoInicial;

	/** {@link Boolean}. */
	private Boolean flagOrdenacaoAscendente;

	/** Tipo Expressão {@link Integer}. */
	private Integer tipoExpressaoGrafico;

	/**
	 * Construtor padrão {@link CampoModel}.
	 */
	public CampoModel() {
		// Only this constructor sets -1; the other constructors leave posicaoInicial at 0.
		this.posicaoInicial = -1;
	}

	/**
	 * Construtor modelo {@link CampoModel}.
	 * 
	 * @param id
	 *            {@link Long}.
	 */
	public CampoModel(final Long id) {
		this.id = id;
	}

	/**
	 * Construtor modelo {@link CampoModel}.
	 * 
	 * @param visaoModel
	 *            {@link VisaoModel}.
	 */
	public CampoModel(final VisaoModel visaoModel) {
		this.visaoModel = visaoModel;
	}

	/**
	 * Obtem descrição {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getDescricao() {
		// The treated value is written back into the field, so every later read sees it instead of
		// what was set.
		this.descricao = TSUtil.tratarString(this.descricao);
		return this.descricao;
	}

	/**
	 * Altera descrição {@link String}.
	 * 
	 * @param descricao
	 *            {@link String}.
	 */
	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Obtem id {@link Long}.
	 * 
	 * @return {@link Long}.
	 */
	@Override
	public Long getId() {
		// equals and hashCode read the raw field, not this getter.
		return TSUtil.tratarLong(this.id);
	}

	/**
	 * Altera id {@link Long}.
	 * 
	 * @param id
	 *            {@link Long}.
	 */
	@Override
	public void setId(final Long id) {
		// id is the only input to equals and hashCode. Changing it while the object sits in a
		// hash-based set or is used as a map key leaves the entry unreachable.
		this.id = id;
	}

	/**
	 * Obtem Alias {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getAlias() {
		return this.alias;
	}

	/**
	 * Altera alias {@link String}.
	 * 
	 * @param alias
	 *            {@link String}.
	 */
	public void setAlias(final String alias) {
		this.alias = alias;
	}

	/**
	 * Obtem {@link Boolean}.
	 * 
	 * @return {@link Boolean}.
	 */
	public Boolean getFlagLovDinamico() {
		return this.flagLovDinamico;
	}

	/**
	 * Altera {@link Boolean}.
	 * 
	 * @param flagLovDinamico
	 *            {@link Boolean}.
	 */
	public void setFlagLovDinamico(final Boolean flagLovDinamico) {
		this.flagLovDinamico = flagLovDinamico;
	}

	/**
	 * Obtem função de agrupamento {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getFuncaoAgrupamento() {
		return this.funcaoAgrupamento;
	}

	/**
	 * Altera função de agrupamento {@link String}.
	 * 
	 * @param funcaoAgrupamento
	 */
	public void setFuncaoAgrupamento(final String funcaoAgrupamento) {
		this.funcaoAgrupamento = funcaoAgrupamento;
	}

	/**
	 * Obtem LONG ON VALUE {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getLov() {
		return this.lov;
	}

	/**
	 * Altera LONG ON VALUE {@link String}.
	 * 
	 * @param lov
	 *            {@link String}.
	 */
	public void setLov(final String lov) {
		this.lov = lov;
	}

	/**
	 * Obtem máscara {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getMascara() {
		return this.mascara;
	}

	/**
	 * Altera máscara {@link String}.
	 * 
	 * @param mascara
	 *            {@link String}.
	 */
	public void setMascara(final String mascara) {
		this.mascara = mascara;
	}

	/**
	 * Obtem nome {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getNome() {
		return this.nome;
	}

	/**
	 * Altera nome {@link String}.
	 * 
	 * @param nome
	 *            {@link String}.
	 */
	public void setNome(final String nome) {
		this.nome = nome;
	}

	/**
	 * Obtem TipoSubtotalModel {@link TipoSubtotalModel}.
	 * 
	 * @return {@link TipoSubtotalModel}.
	 */
	public TipoSubtotalModel getTipoSubtotalModel() {
		return this.tipoSubtotalModel;
	}

	/**
	 * Altera TipoSubtotalModel {@link TipoSubtotalModel}.
	 * 
	 * @param tipoSubtotalModel
	 *            {@link TipoSubtotalModel}.
	 */
	public void setTipoSubtotalModel(final TipoSubtotalModel tipoSubtotalModel) {
		this.tipoSubtotalModel = tipoSubtotalModel;
	}

	/**
	 * Obtem VisaoModel {@link VisaoModel}.
	 * 
	 * @return {@link VisaoModel}.
	 */
	public VisaoModel getVisaoModel() {
		return this.visaoModel;
	}

	/**
	 * Altera VisaoModel {@link VisaoModel}.
	 * 
	 * @param visaoModel
	 *            {@link VisaoModel}.
	 */
	public void setVisaoModel(final VisaoModel visaoModel) {
		this.visaoModel = visaoModel;
	}

	/**
	 * Obtem flag Ativo {@link Boolean}.
	 * 
	 * @return {@link Boolean}.
	 */
	public Boolean getFlagAtivo() {
		return this.flagAtivo;
	}

	/**
	 * Altera flag Ativo {@link Boolean}.
	 * 
	 * @param flagAtivo
	 *            {@link Boolean}.
	 */
	public void setFlagAtivo(final Boolean flagAtivo) {
		this.flagAtivo = flagAtivo;
	}

	/**
	 * Obtem situação {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getSituacao() {
		// Unboxes flagAtivo, so it must be set before this is called.
		return this.flagAtivo ? "Ativo" : "Inativo";
	}

	/**
	 * Informa se possui LONG ON VALUE {@link Boolean}.
	 * 
	 * @return {@link Boolean}.
	 */
	public Boolean getPossuiLov() {
		// Derived from lov alone; flagLovDinamico plays no part.
		return !TSUtil.isEmpty(this.lov);
	}

	/**
	 * Obtem percentual de tamanho {@link Double}.
	 * 
	 * @return {@link Double}.
	 */
	public Double getPercentualTamanho() {
		return percentualTamanho;
	}

	/**
	 * Altera percentual de tamanho {@link Double}.
	 * 
	 * @param percentualTamanho
	 *            {@link Double}.
	 */
	public void setPercentualTamanho(final Double percentualTamanho) {
		this.percentualTamanho = percentualTamanho;
	}

	/**
	 * Obtem classe {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getClasse() {
		return this.classe;
	}

	/**
	 * Altera classe {@link String}.
	 * 
	 * @param classe
	 *            {@link String}.
	 */
	public void setClasse(final String classe) {
		this.classe = classe;
	}

	/**
	 * Obtem id de classe {@link Integer}.
	 * 
	 * @return {@link Integer}.
	 */
	public Integer getIdClasse() {
		return this.idClasse;
	}

	/**
	 * Altera id da classe {@link Integer}.
	 * 
	 * @param idClasse
	 *            {@link Integer}.
	 */
	public void setIdClasse(final Integer idClasse) {
		this.idClasse = idClasse;
	}

	/**
	 * Returns nome as it is, so a field without a name yields null.
	 */
	@Override
	public String toString() {
		return this.nome;
	}

	/**
	 * Obtem agrupamento de página {@link Boolean}.
	 * 
	 * @return {@link Boolean}.
	 */
	public Boolean getAgruparPagina() {
		return agruparPagina;
	}

	/**
	 * Altera agrupamento de página {@link Boolean}.
	 * 
	 * @param agruparPagina
	 */
	public void setAgruparPagina(final Boolean agruparPagina) {
		this.agruparPagina = agruparPagina;
	}

	/**
	 * Obtem ordem de agrupamento {@link Long}.
	 * 
	 * @return {@link Long}.
	 */
	public Long getOrdemAgrupamento() {
		return ordemAgrupamento;
	}

	/**
	 * Altera ordem de agrupamento {@link Long}.
	 * 
	 * @param ordemAgrupamento
	 *            {@link Long}.
	 */
	public void setOrdemAgrupamento(final Long ordemAgrupamento) {
		this.ordemAgrupamento = ordemAgrupamento;
	}

	/**
	 * Obtem ordem {@link Long}.
	 * 
	 * @return {@link Long}.
	 */
	public Long getOrdem() {
		return this.ordem;
	}

	/**
	 * Altera ordem {@link Long}.
	 * 
	 * @param ordem
	 *            {@link Long}.
	 */
	public void setOrdem(final Long ordem) {
		this.ordem = ordem;
	}

	/**
	 * Obtem posição inicial {@link Integer}.
	 * 
	 * @return {@link Integer}.
	 */
	public int getPosicaoInicial() {
		return posicaoInicial;
	}

	/**
	 * Altera posição inicial {@link Integer}.
	 * 
	 * @param posicaoInicial
	 *            {@link Integer}.
	 */
	public void setPosicaoInicial(final int posicaoInicial) {
		this.posicaoInicial = posicaoInicial;
	}

	/**
	 * Obtem ordem de ordenação {@link Long}.
	 * 
	 * @return {@link Long}.
	 */
	public Long getOrdemOrdenacao() {
		return ordemOrdenacao;
	}

	/**
	 * Altera ordem de ordenação {@link Long}.
	 * 
	 * @param ordemOrdenacao
	 *            {@link Long}.
	 */
	public void setOrdemOrdenacao(final Long ordemOrdenacao) {
		this.ordemOrdenacao = ordemOrdenacao;
	}

	/**
	 * Obtem modo de ordenação {@link SortOrderEnum}.
	 * 
	 * @return {@link SortOrderEnum}.
	 */
	public SortOrderEnum getSortType() {
		// A null flag counts as descending, as false does; only an explicit true gives ascending.
		if (!TSUtil.isEmpty(flagOrdenacaoAscendente) && flagOrdenacaoAscendente) {
			return SortOrderEnum.ASCENDING;
		} else {
			return SortOrderEnum.DESCENDING;
		}
	}

	/**
	 * Obtem flag de ordenação ascendente {@link Boolean}.
	 * 
	 * @return {@link Boolean}.
	 */
	public Boolean getFlagOrdenacaoAscendente() {
		return flagOrdenacaoAscendente;
	}

	/**
	 * Altera flag de ordenação ascendente {@link Boolean}.
	 * 
	 * @param flagOrdenacaoAscendente
	 *            {@link Boolean}.
	 */
	public void setFlagOrdenacaoAscendente(final Boolean flagOrdenacaoAscendente) {
		this.flagOrdenacaoAscendente = flagOrdenacaoAscendente;
	}

	/**
	 * Obtem tipo de expressão do gráfico {@link Integer}.
	 * 
	 * @return {@link Integer}.
	 */
	public Integer getTipoExpressaoGrafico() {
		return tipoExpressaoGrafico;
	}

	/**
	 * Altera tipo de expressão do gráfico {@link Integer}.
	 * 
	 * @param tipoExpressaoGrafico
	 *            {@link Integer}.
	 */
	public void setTipoExpressaoGrafico(final Integer tipoExpressaoGrafico) {
		this.tipoExpressaoGrafico = tipoExpressaoGrafico;
	}

	/**
	 * Obtem Id externo {@link Long}.
	 * 
	 * @return {@link Long}.
	 */
	@Override
	public Long getIdExterno() {
		return TSUtil.tratarLong(this.idExterno);
	}

	/**
	 * Altera id externo {@link Long}.
	 * 
	 * @param idExterno
	 *            {@link Long}.
	 */
	@Override
	public void setIdExterno(final Long idExterno) {
		this.idExterno = idExterno;
	}

	/**
	 * Obtem HashCode.
	 * 
	 * @return HashCode {@link Integer}.
	 */
	@Override
	public int hashCode() {
		// The hash uses only id, matching equals. With a null id the result is 31; with id 7 it is
		// 31 + 7 = 38.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Método para realizar a verificação de igualdade de um objeto.
	 * 
	 * @param objParam
	 *            {@link Object}.
	 * @return {@link Boolean}.
	 */
	@Override
	public boolean equals(final Object objParam) {
		// Equality rests on the exact class and on id alone, so a subclass instance never equals a
		// CampoModel.
		if (this == objParam) {
			return true;
		}
		if (objParam == null) {
			return false;
		}
		if (getClass() != objParam.getClass()) {
			return false;
		}
		final CampoModel objModel = (CampoModel) objParam;

		// Validando id
		if (id == null) {
			// Two fields with null ids are equal, even if every other attribute differs.
			if (objModel.id != null) {
				return false;
			}
		} else if (!id.equals(objModel.id)) {
			return false;
		}

		return true;
	}
}
