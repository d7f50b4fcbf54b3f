/*
 * Serializable holder for a subtotal type's id, description and grouping function; id and
 * description go through TSUtil on read, while the grouping function is returned exactly as set.
 */
package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

import java.io.Serializable;

public class TipoSubtotalModel implements Serializable {

  private Long id;
  private String descricao;
  private String funcaoAgrupamento;

  public TipoSubtotalModel() {

  }

  public TipoSubtotalModel(final Long pId) {
    this.id = pId;
  }

  /**
   * @return the descricao
   */
  public String getDescricao() {
    this.descricao = TSUtil.tratarString(this.descricao);
    return this.descricao;
  }

  /**
   * @param descricao
   *          the descricao to set
   */
  public void setDescricao(final String descricao) {
    this.descricao = descricao;
  }

  /**
   * @return the id
   */
  public Long getId() {
    // As with the description, the TSUtil result replaces the stored id, so calling this getter
    // also changes the object.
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

  public String getFuncaoAgrupamento() {
    return funcaoAgrupamento;
  }

  public void setFuncaoAgrupamento(final String pFuncaoAgrupamento) {
    this.funcaoAgrupamento = pFuncaoAgrupamento;
  }

}
