/*
 * Data model for a view: its id and external id, name, description, SQL text, aliases, active flag
 * and chart type, plus links to a connection, a category, a Jasper model and lists of parameters
 * and fields. Several constructors preset the id, the category, or the connection, category and
 * active flag together. The type getters turn the integer tipoVisao into a label or a yes/no test
 * against ConstantesRenrozo. Equality and hashing rest on id alone.
 */
package br.com.renrozo.model;

import br.com.renrozo.util.ConstantesRenrozo;
import br.com.topsys.util.TSUtil;

import java.util.List;

public class VisaoModel implements GeralModelIF {

  /**
   * id drives equals and hashCode, while idExterno is the separate identifier declared by
   * GeralModelIF.
   */
  private Long id;
  private Long idExterno;
  private String nome;
  private String descricao;
  private ConexaoModel conexaoModel;
  private CategoriaModel categoriaModel;
  private Integer tipoVisao;
  private String sql;
  private String alias;
  private String aliasApresentacao;
  private Boolean flagAtivo;
  private ModeloJasperModel modeloJasperModel;
  /**
   * The setters store the given list references directly and the getters hand back those same
   * references; a list never set stays null.
   */
  private List<ParametroModel> parametros;
  private List<CampoModel> campos;
  private String abreviacao;
  private String arquivo;
  private Integer tipoGrafico;

  public VisaoModel() {

  }

  public VisaoModel(final Long pId) {
    this.id = pId;
  }

  public ConexaoModel getConexaoModel() {
    return conexaoModel;
  }

  public void setConexaoModel(final ConexaoModel pConexaoModel) {
    this.conexaoModel = pConexaoModel;
  }

  /**
   * This constructor sets only the category, so id, flag and all other fields stay null.
   */
  public VisaoModel(final CategoriaModel pCategoriaModel) {
    this.categoriaModel = pCategoriaModel;
  }

  public VisaoModel(final CategoriaModel pCategoriaModel, final Boolean pFlagAtivo) {
    this.categoriaModel = pCategoriaModel;
    this.flagAtivo = pFlagAtivo;
  }

  public VisaoModel(final ConexaoModel pConexaoModel, final CategoriaModel pCategoriaModel, final Boolean pFlagAtivo) {
    this.conexaoModel = pConexaoModel;
    this.categoriaModel = pCategoriaModel;
    this.flagAtivo = pFlagAtivo;
  }

  public String getDescricao() {
    this.descricao = TSUtil.tratarString(this.descricao);
    return descricao;
  }

  public void setDescricao(final String pDescricao) {
    this.descricao = pDescricao;
  }

  @Override
  public Long getId() {
    // Unlike the other model classes, the TSUtil result is returned without being written back, so
    // the field keeps whatever setId stored.
    return TSUtil.tratarLong(this.id);
  }

  @Override
  public void setId(final Long id) {
    this.id = id;
  }

  public String getSql() {
    return sql;
  }

  public void setSql(final String sql) {
    this.sql = sql;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(final String alias) {
    this.alias = alias;
  }

  public String getAliasApresentacao() {
    return aliasApresentacao;
  }

  public void setAliasApresentacao(final String aliasApresentacao) {
    this.aliasApresentacao = aliasApresentacao;
  }

  public CategoriaModel getCategoriaModel() {
    return categoriaModel;
  }

  public void setCategoriaModel(final CategoriaModel categoriaModel) {
    this.categoriaModel = categoriaModel;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(final String nome) {
    this.nome = nome;
  }

  public Boolean getFlagAtivo() {
    return flagAtivo;
  }

  public void setFlagAtivo(final Boolean flagAtivo) {
    this.flagAtivo = flagAtivo;
  }

  public String getSituacao() {
    // Auto-unboxing a null flagAtivo here throws NullPointerException; true gives "Ativo" and
    // false gives "Inativo".
    return flagAtivo ? "Ativo" : "Inativo";
  }

  public ModeloJasperModel getModeloJasperModel() {
    return modeloJasperModel;
  }

  public void setModeloJasperModel(final ModeloJasperModel modeloJasperModel) {
    this.modeloJasperModel = modeloJasperModel;
  }

  public List<ParametroModel> getParametros() {
    return parametros;
  }

  public void setParametros(final List<ParametroModel> parametros) {
    this.parametros = parametros;
  }

  public List<CampoModel> getCampos() {
    return campos;
  }

  public void setCampos(final List<CampoModel> campos) {
    this.campos = campos;
  }

  public Integer getTipoVisao() {
    return tipoVisao;
  }

  public String getDescricaoTipoVisao() {
    // Switching on a null tipoVisao throws NullPointerException. Any value other than the three
    // types gives "Desconhecido".
    switch (tipoVisao) {
      case ConstantesRenrozo.TIPO_DIRETA:
        return "Direta";
      case ConstantesRenrozo.TIPO_PERSONALIZADA:
        return "Personalizada";
      case ConstantesRenrozo.TIPO_MONITORIA:
        return "Monitoria";
      default:
        return "Desconhecido";
    }
  }

  public boolean isVisaoPersonalizada() {
    // The emptiness check comes first, so equals is reached only once the normalized value passes
    // it.
    return !TSUtil.isEmpty(TSUtil.tratarInteger(this.tipoVisao)) && tipoVisao.equals(ConstantesRenrozo.TIPO_PERSONALIZADA);
  }

  public boolean isVisaoDireta() {
    // The equals call tests the raw field, not the normalized value checked just before it.
    return !TSUtil.isEmpty(TSUtil.tratarInteger(this.tipoVisao)) && tipoVisao.equals(ConstantesRenrozo.TIPO_DIRETA);
  }

  public void setTipoVisao(final Integer tipoVisao) {
    this.tipoVisao = tipoVisao;
  }

  public String getAbreviacao() {
    return this.abreviacao;
  }

  public void setAbreviacao(final String pAbreviacao) {
    this.abreviacao = pAbreviacao;
  }

  public String getArquivo() {
    return this.arquivo;
  }

  public void setArquivo(final String pArquivo) {
    this.arquivo = pArquivo;
  }

  public Integer getTipoGrafico() {
    return this.tipoGrafico;
  }

  public void setTipoGrafico(final Integer pTipoGrafico) {
    this.tipoGrafico = pTipoGrafico;
  }

  @Override
  public Long getIdExterno() {
    // As in getId, the value is normalized on read but not stored.
    return TSUtil.tratarLong(this.idExterno);
  }

  @Override
  public void setIdExterno(final Long idExterno) {
    this.idExterno = idExterno;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only id feeds the hash, matching equals; for example id 5 gives 31 * 1 + 5 = 36, and a null
    // id gives 31.
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if(this == obj)
      return true;
    if(obj == null)
      return false;
    // getClass is used rather than instanceof, so a subclass instance never equals a VisaoModel,
    // even with the same id.
    if(getClass() != obj.getClass())
      return false;
    VisaoModel other = (VisaoModel) obj;
    // This compares the raw id, not getId(); two views that both have a null id count as equal,
    // and new VisaoModel(5L) equals any other view with id 5 whatever its other fields.
    if(id == null) {
      if(other.id != null)
        return false;
    } else if(!id.equals(other.id))
      return false;
    return true;
  }

}
