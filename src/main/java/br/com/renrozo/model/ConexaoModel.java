/*
 * Holds one connection row: its datasource name, server details, type, flags and an optional
 * linked connection. It also carries screen state: the open view, its generated reports and a
 * PrimeFaces category tree. Plain getters and setters carry each field, and only getId passes its
 * value through TSUtil.tratarLong. Equality and hash use only the raw id field, so new
 * ConexaoModel(100L) equals a loaded connection 100, which CadastroFacesTest relies on when it
 * compares pick list targets.
 */
package br.com.renrozo.model;

import br.com.topsys.util.TSUtil;

import java.io.Serializable;
import java.util.List;

import org.primefaces.model.TreeNode;

/**
 * A database connection whose views are reported on; on the web side it also holds the open view,
 * its reports and its category tree.
 */
public class ConexaoModel implements Serializable {

	private Long id;
	private TipoConexaoModel tipoConexaoModel;
	private String driver;
	private String descricao;
	private String servidor;
	private Integer porta;
	private String bd;
	private String usuario;
	private String senha;
	/**
	 * A second password field kept apart from senha; nothing in this class compares or links the
	 * two.
	 */
	private String senha2;
	private Boolean flagAtivo;
	private String jndi;
	private Boolean flagAcessoJar;
	/**
	 * Another ConexaoModel, so connections can point at one another; equals does not follow this
	 * link.
	 */
	private ConexaoModel conexaoVinculadaModel;
	private VisaoModel visaoModel;
	/**
	 * ExibicaoRelatorioServlet finds an entry in this list with indexOf, using a probe that has
	 * only its position set, so the element type's equals decides which report a request gets.
	 */
	private List<RelatorioExibicaoModel> relatorios;
	/**
	 * A PrimeFaces TreeNode for the screen, unlike the String path that CategoriaModel keeps under
	 * the same name.
	 */
	private TreeNode arvore;

	public ConexaoModel() {
	}

	public ConexaoModel(final Long pId) {
		this.id = pId;
	}

	/**
	 * Leaves id and every other field unset; only the active flag is given.
	 */
	public ConexaoModel(final Boolean pFlagAtivo) {
		this.flagAtivo = pFlagAtivo;
	}

	public ConexaoModel(final TipoConexaoModel pTipoConexaoModel, final Boolean pFlagAtivo) {
		this.tipoConexaoModel = pTipoConexaoModel;
		this.flagAtivo = pFlagAtivo;
	}

	public Long getId() {
		return TSUtil.tratarLong(this.id);
	}

	public void setId(final Long pId) {
		this.id = pId;
	}

	public TipoConexaoModel getTipoConexaoModel() {
		return this.tipoConexaoModel;
	}

	public void setTipoConexaoModel(final TipoConexaoModel pTipoConexaoModel) {
		this.tipoConexaoModel = pTipoConexaoModel;
	}

	public String getDriver() {
		return this.driver;
	}

	public void setDriver(final String pDriver) {
		this.driver = pDriver;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(final String pDescricao) {
		this.descricao = pDescricao;
	}

	public String getServidor() {
		return this.servidor;
	}

	public void setServidor(final String pServidor) {
		this.servidor = pServidor;
	}

	public Integer getPorta() {
		return this.porta;
	}

	public void setPorta(final Integer pPorta) {
		this.porta = pPorta;
	}

	public String getBd() {
		return this.bd;
	}

	public void setBd(final String pBd) {
		this.bd = pBd;
	}

	public String getUsuario() {
		return this.usuario;
	}

	public void setUsuario(final String pUsuario) {
		this.usuario = pUsuario;
	}

	public String getSenha() {
		return this.senha;
	}

	public void setSenha(final String pSenha) {
		this.senha = pSenha;
	}

	public String getSenha2() {
		return this.senha2;
	}

	public void setSenha2(final String pSenha2) {
		this.senha2 = pSenha2;
	}

	public Boolean getFlagAtivo() {
		return this.flagAtivo;
	}

	public void setFlagAtivo(final Boolean pFlagAtivo) {
		this.flagAtivo = pFlagAtivo;
	}

	public String getJndi() {
		return this.jndi;
	}

	public void setJndi(final String pJndi) {
		this.jndi = pJndi;
	}

	public Boolean getFlagAcessoJar() {
		return this.flagAcessoJar;
	}

	public void setFlagAcessoJar(final Boolean pFlagAcessoJar) {
		this.flagAcessoJar = pFlagAcessoJar;
	}

	public ConexaoModel getConexaoVinculadaModel() {
		return this.conexaoVinculadaModel;
	}

	public void setConexaoVinculadaModel(final ConexaoModel pConexaoVinculadaModel) {
		this.conexaoVinculadaModel = pConexaoVinculadaModel;
	}

	public VisaoModel getVisaoModel() {
		return this.visaoModel;
	}

	public void setVisaoModel(final VisaoModel pVisaoModel) {
		this.visaoModel = pVisaoModel;
	}

	public List<RelatorioExibicaoModel> getRelatorios() {
		return this.relatorios;
	}

	public void setRelatorios(final List<RelatorioExibicaoModel> pRelatorios) {
		this.relatorios = pRelatorios;
	}

	public TreeNode getArvore() {
		return this.arvore;
	}

	public void setArvore(final TreeNode pArvore) {
		this.arvore = pArvore;
	}

	@Override
	public int hashCode() {
		// Hashes the raw id field that equals compares; a null id gives 31, the same for every
		// unsaved connection.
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
		final ConexaoModel other = (ConexaoModel) obj;
		// Two connections whose ids are both null count as equal.
		return this.id == null ? other.id == null : this.id.equals(other.id);
	}

}
