/*
 * Serializable holder for a connection type's id, description and limitador, where the id and
 * description getters pass their field through TSUtil before returning it.
 */
package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

import java.io.Serializable;

public class TipoConexaoModel implements Serializable {

  private Long id;
  private String descricao;
  private String limitador;

  public TipoConexaoModel() {

  }

  public TipoConexaoModel(final Long pId) {
    this.id = pId;
  }

  /**
   * @return the descricao
   */
  public String getDescricao() {
    // The TSUtil result is written back to the field, so each read changes what later reads and
    // serialization see.
    this.descricao = TSUtil.tratarString(this.descricao);
    return this.descricao;
  }

  /**
   * @param pDescricao
   *          the descricao to set
   */
  public void setDescricao(final String pDescricao) {
    this.descricao = pDescricao;
  }

  /**
   * @return the id
   */
  public Long getId() {
    this.id = TSUtil.tratarLong(this.id);
    return this.id;
  }

  /**
   * @param id
   *          the id to set
   */
  public void setId(final Long id) {
    this.id = id;
  }

  public String getLimitador() {
    // Unlike the other getters, this returns the raw field with no TSUtil step.
    return limitador;
  }

  public void setLimitador(final String pLimitador) {
    this.limitador = pLimitador;
  }

}
