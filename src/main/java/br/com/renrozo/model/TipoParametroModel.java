package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

import java.io.Serializable;

/**
 * The getters write the TSUtil-normalized value back into the field, so a read can change state.
 * Setters store values unchanged.
 */
public class TipoParametroModel implements Serializable {

  private Long id;
  private String descricao;

  public TipoParametroModel() {

  }

  public TipoParametroModel(final Long pId) {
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
  public void setDescricao(String descricao) {
    this.descricao = descricao;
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
  public void setId(Long id) {
    this.id = id;
  }

}
