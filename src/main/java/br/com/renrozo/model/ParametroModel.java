package br.com.renrozo.model;

import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.util.TSUtil;

import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 *
 * Model da tabela Parametro.
 *
 */
public class ParametroModel implements GeralModelIF {

	/** {@link Long}. */
	private Long id;
	/** Id Externo {@link Long}. */
	private Long idExterno;
	/** {@link VisaoModel}. */
	private VisaoModel visaoModel;
	/** Nome {@link String}. */
	private String nome;
	/** Descrição {@link String}. */
	private String descricao;
	/** Título {@link String}. */
	private String titulo;
	/** Ordem {@link Integer}. */
	private Integer ordem;
	/** Valor padrão {@link String}. */
	private String valorPadrao;
	/** Indica se o parâmetro permite valores nulos {@link Boolean}. */
	private Boolean flagPermiteNulo;
	/** LONG ON VALUE {@link String}. */
	private String lov;
	/** Indica se o LONG ON VALUE é dinâmico {@link Boolean}. */
	private Boolean flagLovDinamico;
	/** Indica se o Campo está Ativo. */
	private Boolean flagAtivo;
	/** Valor {@link Object}. */
	private Object valor;
	/** Combo de dados ListaModelParametro {@link SelectItem}. */
	private List<SelectItem> combo;
	/** {@link ClasseModel}. */
	private ClasseModel classeModel;
	/** {@link String}. */
	private String classe;
	/** {@link Integer}. */
	private Integer idClasse;
	/** Localiza o nome do campo utilizando pelo LOV. */
	private String queryResultadoExibicao;

	private Long inteiroEscolhido;
	private Double doubleEscolhido;
	private Date dataEscolhida;
	private String respostaEscolhida;
	private Boolean booleanEscolhida;

	/**
	 * Construtor padrão {@link ParametroModel}.
	 */
	public ParametroModel() {
		// The other constructors chain here, so any setup added to this one applies to all of
		// them.
		super();
	}

	/**
	 * Construtor modelo {@link ParametroModel}.
	 *
	 * @param id
	 *            {@link Long}.
	 */
	public ParametroModel(final Long id) {
		this();
		this.id = id;
	}

	/**
	 * Construtor modelo {@link ParametroModel}.
	 *
	 * @param visaoModel
	 *            {@link VisaoModel}.
	 */
	public ParametroModel(final VisaoModel visaoModel) {
		this();
		this.visaoModel = visaoModel;
	}

	/**
	 * Construtor modelo {@link ParametroModel}.
	 *
	 * @param nome
	 *            {@link String}.
	 */
	public ParametroModel(final String nome) {
		this();
		this.nome = nome;
	}

	/**
	 * Obtem visao model {@link VisaoModel}.
	 *
	 * @return visaoModel {@link VisaoModel}.
	 */
	public VisaoModel getVisaoModel() {
		return this.visaoModel;
	}

	/**
	 * Altera visao model {@link VisaoModel}.
	 *
	 * @param visaoModel
	 *            {@link VisaoModel}.
	 */
	public void setVisaoModel(final VisaoModel visaoModel) {
		// visaoModel is part of equals and hashCode, so it must not change while the object is
		// held in a hash-based collection.
		this.visaoModel = visaoModel;
	}

	/**
	 * Obtem nome {@link String}.
	 *
	 * @return nome {@link String}.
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
		// nome is part of equals and hashCode. Changing it while the object is in a hash-based set
		// or map key leaves the entry unreachable.
		this.nome = nome;
	}

	/**
	 * Obtem descrição {@link String}.
	 *
	 * @return {@link String}.
	 */
	public String getDescricao() {
		// The treated value is only returned; the field keeps what was set.
		return TSUtil.tratarString(this.descricao);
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
		this.id = id;
	}

	/**
	 * Obtem ordem {@link Integer}.
	 *
	 * @return {@link Integer}.
	 */
	public Integer getOrdem() {
		return this.ordem;
	}

	/**
	 * Altera ordem {@link Integer}.
	 *
	 * @param ordem
	 *            {@link Integer}.
	 */
	public void setOrdem(final Integer ordem) {
		this.ordem = ordem;
	}

	/**
	 * Obtem LONG ON VALUE DINÂMICO {@link Boolean}.
	 *
	 * @return {@link Boolean}.
	 */
	public Boolean getFlagLovDinamico() {
		return this.flagLovDinamico;
	}

	/**
	 * Altera LONG ON VALUE DINÂMICO {@link Boolean}.
	 *
	 * @param flagLovDinamico
	 *            {@link Boolean}.
	 */
	public void setFlagLovDinamico(final Boolean flagLovDinamico) {
		this.flagLovDinamico = flagLovDinamico;
	}

	/**
	 * Obtem flag permite nulo {@link Boolean}.
	 *
	 * @return {@link Boolean}.
	 */
	public Boolean getFlagPermiteNulo() {
		return this.flagPermiteNulo;
	}

	/**
	 * Altera flag permite nulo {@link Boolean}.
	 *
	 * @param flagPermiteNulo
	 *            {@link Boolean}.
	 */
	public void setFlagPermiteNulo(final Boolean flagPermiteNulo) {
		this.flagPermiteNulo = flagPermiteNulo;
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
	 * Obtem título {@link String}.
	 *
	 * @return {@link String}.
	 */
	public String getTitulo() {
		return this.titulo;
	}

	/**
	 * Altera título {@link String}.
	 *
	 * @param titulo
	 *            {@link String}.
	 */
	public void setTitulo(final String titulo) {
		this.titulo = titulo;
	}

	/**
	 * Obtem valor padrão {@link String}.
	 *
	 * @return {@link String}.
	 */
	public String getValorPadrao() {
		return this.valorPadrao;
	}

	/**
	 * Altera valor padrão {@link String}.
	 *
	 * @param valorPadrao
	 *            {@link String}.
	 */
	public void setValorPadrao(final String valorPadrao) {
		this.valorPadrao = valorPadrao;
	}

	/**
	 * Obtem flag ativo {@link Boolean}.
	 *
	 * @return {@link Boolean}.
	 */
	public Boolean getFlagAtivo() {
		return this.flagAtivo;
	}

	/**
	 * Altera flag ativo {@link Boolean}.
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
		return !TSUtil.isEmpty(this.lov);
	}

	/**
	 * Obtem valor {@link Object}.
	 *
	 * @return {@link Object}.
	 */
	public Object getValor() {
		return this.valor;
	}

	/**
	 * Altera valor {@link Object}.
	 *
	 * @param valor
	 *            {@link Object}.
	 */
	public void setValor(final Object valor) {
		this.valor = valor;
	}

	/**
	 * Obtem título com " *" ao final quando o parâmetro não permite nulo
	 * {@link String}.
	 *
	 * @return {@link String}.
	 */
	public String getTituloVerificandoNulo() {
		// Unboxes flagPermiteNulo, so it must be set. False marks the title as required, e.g.
		// "Ano" becomes "Ano *".
		if (!this.flagPermiteNulo) {
			return this.titulo + " *";
		}

		// When nulls are allowed the title is returned unchanged, including a null title.
		return this.titulo;
	}

	/**
	 * Obtem combo de ListaModelParametro {@link SelectItem}.
	 *
	 * @return {@link SelectItem}.
	 */
	public List<SelectItem> getCombo() {
		return this.combo;
	}

	/**
	 * Altera combo de ListaModelParametro {@link SelectItem}.
	 *
	 * @param combo
	 *            {@link SelectItem}.
	 */
	public void setCombo(final List<SelectItem> combo) {
		this.combo = combo;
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
	 * Obtem Id externo {@link Long}.
	 *
	 * @return {@link Long}.
	 */
	@Override
	public Long getIdExterno() {
		// Returned raw, without the treatment getId applies.
		return this.idExterno;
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
	 * Obtem dado escolhido {@link Long}.
	 *
	 * @return {@link Long}.
	 */
	public Long getInteiroEscolhido() {
		return TSUtil.tratarLong(this.inteiroEscolhido);
	}

	/**
	 * Altera dado escolhido {@link Long}.
	 *
	 * @param inteiroEscolhido
	 *            {@link Long}.
	 */
	public void setInteiroEscolhido(final Long inteiroEscolhido) {
		this.inteiroEscolhido = inteiroEscolhido;
	}

	/**
	 * Obtern dado escolhido {@link Double}.
	 *
	 * @return {@link Double}.
	 */
	public Double getDoubleEscolhido() {
		return UtilitarioRenrozo.tratarDouble(this.doubleEscolhido);
	}

	/**
	 * Altera dado escolhido {@link Double}.
	 *
	 * @param doubleEscolhido
	 *            {@link Double}.
	 */
	public void setDoubleEscolhido(final Double doubleEscolhido) {
		this.doubleEscolhido = doubleEscolhido;
	}

	/**
	 * Obtem data escolhida {@link Date}.
	 *
	 * @return {@link Date}.
	 */
	public Date getDataEscolhida() {
		return this.dataEscolhida;
	}

	/**
	 * Altera data escolhida {@link Date}.
	 *
	 * @param dataEscolhida
	 *            {@link Date}.
	 */
	public void setDataEscolhida(final Date dataEscolhida) {
		this.dataEscolhida = dataEscolhida;
	}

	/**
	 * Obtem valor escolhido {@link String}.
	 *
	 * @return {@link String}.
	 */
	public String getRespostaEscolhida() {
		return TSUtil.tratarString(this.respostaEscolhida);
	}

	/**
	 * Altera valor escolhido {@link String}.
	 *
	 * @param respostaEscolhida
	 *            {@link String}.
	 */
	public void setRespostaEscolhida(final String respostaEscolhida) {
		this.respostaEscolhida = respostaEscolhida;
	}

	/**
	 * Obtém valor escolhido {@link Boolean}.
	 *
	 * @return {@link Boolean}.
	 */
	public Boolean getBooleanEscolhida() {
		return this.booleanEscolhida;
	}

	/**
	 * Altera valor escolhido {@link Boolean}.
	 *
	 * @param booleanEscolhida
	 *            {@link Boolean}.
	 */
	public void setBooleanEscolhida(final Boolean booleanEscolhida) {
		this.booleanEscolhida = booleanEscolhida;
	}

	/**
	 * Obtem resposta de data; sempre retorna null.
	 *
	 * @return {@link Object}.
	 */
	public Object getRespostaData() {
		return null;
	}

	/**
	 * Obtem query de resultado de exibição {@link String}.
	 *
	 * @return {@link String}.
	 */
	public String getQueryResultadoExibicao() {
		return this.queryResultadoExibicao;
	}

	/**
	 * Altera query de resultado de exibição {@link String}.
	 *
	 * @param queryResultadoExibicao
	 *            {@link String}.
	 */
	public void setQueryResultadoExibicao(final String queryResultadoExibicao) {
		this.queryResultadoExibicao = queryResultadoExibicao;
	}

	public ClasseModel getClasseModel() {
		return classeModel;
	}

	public void setClasseModel(ClasseModel classeModel) {
		this.classeModel = classeModel;
	}

	@Override
	public int hashCode() {
		// The hash uses nome and visaoModel, matching equals; id is ignored. With both null the
		// result is 31 * 31 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((nome == null) ? 0 : nome.hashCode());
		result = prime * result + ((visaoModel == null) ? 0 : visaoModel.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Two parameters with the same name and view are equal even when their ids differ.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ParametroModel other = (ParametroModel) obj;
		if (nome == null) {
			if (other.nome != null) {
				return false;
			}
		} else if (!nome.equals(other.nome)) {
			return false;
		}
		// Delegates to VisaoModel.equals, so view equality follows that class's rules.
		if (visaoModel == null) {
			if (other.visaoModel != null) {
				return false;
			}
		} else if (!visaoModel.equals(other.visaoModel)) {
			return false;
		}
		return true;
	}

}
