package br.com.renrozo.model;

import java.io.Serializable;

/**
 * Contém a modelagem de entidade
 * 
 */
public class RelacionamentoModel implements Serializable {

	/** id do relacionamento. */
	private Long id;
	/** Campo da tabela principal {@link CampoModel}. */
	private CampoModel campoPrimarioModel;
	/** Campo da tabela relacionada {@link CampoModel}. */
	private CampoModel campoEstrangeiroModel;
	/** Tipo de relacionamento {@link String}. */
	private String tipoRelacionamento;
	/** Operador lógico. {@link String}. */
	private String operador;
	/** Próximo relacionamento na lista {@link RelacionamentoModel}. */
	private RelacionamentoModel relacionamentoModel;
	/** Flag de editável {@link Boolean}. */
	private boolean flagEditavel;

	/**
	 * Construtor padrão de {@link RelacionamentoModel}.
	 */
	public RelacionamentoModel() {
		// Leaves flagEditavel false; only the three-argument constructor sets it to true.
		super();
	}

	/**
	 * Construtor modelo de {@link RelacionamentoModel}.
	 * 
	 * @param campoPrimarioModel
	 *            {@link CampoModel}.
	 * @param campoEstrangeiroModel
	 *            {@link CampoModel}.
	 * @param relacionamentoModel
	 *            {@link RelacionamentoModel}.
	 */
	public RelacionamentoModel(CampoModel campoPrimarioModel, CampoModel campoEstrangeiroModel, RelacionamentoModel relacionamentoModel) {
		super();
		this.campoPrimarioModel = campoPrimarioModel;
		this.campoEstrangeiroModel = campoEstrangeiroModel;
		// Links to the next relationship, forming a singly linked chain; a null link ends it.
		this.relacionamentoModel = relacionamentoModel;
		this.flagEditavel = true;
	}

	/**
	 * Obtem campo primário de {@link CampoModel}.
	 * 
	 * @return {@link CampoModel}.
	 */
	public CampoModel getCampoPrimarioModel() {
		return this.campoPrimarioModel;
	}

	/**
	 * Altera campo primário {@link CampoModel}.
	 * 
	 * @param campoPrimarioModel
	 *            {@link CampoModel}.
	 */
	public void setCampoPrimarioModel(CampoModel campoPrimarioModel) {
		this.campoPrimarioModel = campoPrimarioModel;
	}

	/**
	 * Obtem id campo estrangeiro {@link CampoModel}.
	 * 
	 * @return {@link CampoModel}.
	 */
	public CampoModel getCampoEstrangeiroModel() {
		return this.campoEstrangeiroModel;
	}

	/**
	 * Altera id campo estrângeiro {@link CampoModel}.
	 * 
	 * @param campoEstrangeiroModel
	 * 
	 */
	public void setCampoEstrangeiroModel(CampoModel campoEstrangeiroModel) {
		this.campoEstrangeiroModel = campoEstrangeiroModel;
	}

	/**
	 * Obtem id do relacionamento {@link Long}.
	 * 
	 * @return {@link Long}.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Altera id de relacionamento {@link Long}.
	 * 
	 * @param id
	 *            {@link Long}.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Obtem operador {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getOperador() {
		return operador;
	}

	/**
	 * Altera operador {@link String}.
	 * 
	 * @param operador
	 *            {@link String}.
	 */
	public void setOperador(String operador) {
		this.operador = operador;
	}

	/**
	 * Obtem próximo relacionamento {@link RelacionamentoModel}.
	 * 
	 * @return {@link RelacionamentoModel}.
	 */
	public RelacionamentoModel getRelacionamentoModel() {
		return this.relacionamentoModel;
	}

	/**
	 * Altera próximo relacionamento {@link RelacionamentoModel}.
	 * 
	 * @param relacionamentoModel
	 *            {@link RelacionamentoModel}.
	 */
	public void setRelacionamentoModel(RelacionamentoModel relacionamentoModel) {
		this.relacionamentoModel = relacionamentoModel;
	}

	/**
	 * Obtem tipo de relacionamento {@link String}.
	 * 
	 * @return {@link String}.
	 */
	public String getTipoRelacionamento() {
		return tipoRelacionamento;
	}

	/**
	 * Altera tipo de relacionamento {@link String}.
	 * 
	 * @param tipoRelacionamento
	 *            {@link String}.
	 */
	public void setTipoRelacionamento(String tipoRelacionamento) {
		this.tipoRelacionamento = tipoRelacionamento;
	}

	/**
	 * @return the flagEditavel
	 */
	public boolean isFlagEditavel() {
		return flagEditavel;
	}

	/**
	 * @param flagEditavel
	 *            the flagEditavel to set
	 */
	public void setFlagEditavel(boolean flagEditavel) {
		this.flagEditavel = flagEditavel;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality rests on the exact class and on id alone; the fields, the operator and the
		// chain are ignored.
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final RelacionamentoModel other = (RelacionamentoModel) obj;
		// The reference test covers two null ids and the same Long instance, which count as equal;
		// otherwise Long.equals decides. So two relationships that both have null ids compare
		// equal.
		if (this.id != other.id && (this.id == null || !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		// With a null id the hash is 11 * 5 = 55; with id 2 it is 55 + 2 = 57.
		hash = 11 * hash + (this.id != null ? this.id.hashCode() : 0);
		return hash;
	}
}
