package br.com.renrozo.faces;

import br.com.renrozo.dao.CrudDAO;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.faces.TSMainFaces;
import br.com.topsys.web.util.TSFacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class NewCrudFaces<T extends Serializable> extends TSMainFaces {

	/**
	 * Model utilizado no caso de Inclusao ou Alteracao
	 */
	protected T crudModel;

	/**
	 * Model utilizado na pesquisa, geralmente eh uma versao somente com getters
	 * e setters do crudModel.
	 */
	protected T crudPesquisaModel;

	/**
	 * Grid com os resultados obtidos na pesquisa.
	 */
	protected List<T> grid;

	/**
	 * Indica se os campos devem ser mantidos apos inserir ou alterar.
	 */
	protected boolean manterCampos;

	/**
	 * Indica que o CrudFaces deve ocultar o retorno de mensagens.
	 */
	protected boolean ocultarMsg;

	protected boolean retornoSucesso;
	
	protected boolean flagGeral = false;

	/**
	 * Recupera o crudDAO da classe filha
	 * 
	 * @return
	 */
	protected abstract CrudDAO<T> getCrudDAO();

	/**
	 * Limpa os dados referentes ao crudModel e crudPesquisaModel caso o usuario
	 * queira limpar toda a tela
	 * 
	 * @return
	 */
	public String limpar() {
		clearFields();
		return "/adm/dashboard.xhtml";
	}

	/**
	 * Limpa os dados referentes a somente a tela de pesquisa
	 * 
	 * @return
	 */
	public String limparPesquisa() {
		clearFields();
		this.grid = new ArrayList<>();
		return "/adm/dashboard.xhtml";
	}

	/**
	 * Metodo que eh executado antes do metodo find
	 */
	protected void preFind() {

	}

	/**
	 * Metodo que eh executado depois do metodo detail
	 */
	protected void posDetail() {

	}

	/**
	 * Metodo que eh executado antes do metodo insert
	 */
	protected void preInsert() {

	}

	/**
	 * Metodo que eh executado antes do metodo update
	 */
	protected void preUpdate() {

	}

	/**
	 * Metodo que eh executado depois do metodo insert
	 */
	protected void posInsert() {

	}

	/**
	 * Metodo que eh executado depois do metodo update
	 */
	protected void posUpdate() {

	}

	/**
	 * Metodo que eh executado antes do metodo persist
	 */
	protected void prePersist() {

	}

	/**
	 * Metodo que eh executado durante o metodo delete
	 */
	protected void posDelete() {

	}

	/**
	 * Metodo que eh executado depois do metodo persist
	 */
	protected void posPersist() {

	}

	public static void gerarResultadoLista(final List<?> list, String string) {
		if (TSUtil.isEmpty(list)) {
			TSFacesUtil.addInfoMessage(null, "A pesquisa não retornou nenhuma ocorrência");
			return;
		}

		Integer qtd = list.size();
		if (qtd.equals(1)) {
			TSFacesUtil.addInfoMessage(null, "A pesquisa retornou 1 ocorrência");
		} else {
			TSFacesUtil.addInfoMessage(null, "A pesquisa retornou " + qtd + " ocorrências");
		}
	}
	
	/**
	 * Pesquisa na tabela utilizando os filtros fornecidos
	 */
	protected String find() {
		executeFind();
		TSFacesUtil.gerarResultadoLista(this.grid);
		return null;
	}

	/**
	 * Pesquisa na tabela utilizando os filtros fornecidos
	 */
	protected final void executeFind() {
		preFind();
		grid = getCrudDAO().pesquisar(crudPesquisaModel);
	}

	/**
	 * Busca as informacoes completas sobre o registro selecionado
	 */
	protected String detail() {
		if (!TSUtil.isEmpty(crudModel)) {
			crudModel = getCrudDAO().obter(crudModel);
			posDetail();
		}
		return null;
	}

	/**
	 * Insere um novo registro na tabela
	 * 
	 * @throws TSApplicationException
	 */
	protected String insert() throws TSApplicationException {

		super.setDefaultMessage(false);
		boolean validaCampos = validaCampos();
		super.setClearFields(validaCampos);
		if (!validaCampos) {
			return null;
		}
		
		prePersist();
		preInsert();
		getCrudDAO().inserir(crudModel);
		posInsert();
		posPersist();
		
		super.setDefaultMessage(true);
		super.setClearFields(!manterCampos);
		if (retornoSucesso) {
			return "/adm/dashboard.xhtml";
		}
		return null;
	}
	
	public String alterarTodos() {
		if (!validaCampos()) {
			return null;
		}

		prePersist();
		preInsert();
		
		try {
			
			for (Iterator iterator = grid.iterator(); iterator.hasNext();) {
				crudModel = (T) iterator.next();
				executeUpdate();
			}

		} catch (TSApplicationException e) {
			e.printStackTrace();
			super.throwException(e);
		}
		
		posInsert();
		posPersist();
		super.addInfoMessage("Operação realizada com sucesso.");
				
		return null;
	}

	/**
	 * Executa o metodo update da CrudDAO
	 * 
	 * @throws TSApplicationException
	 */
	protected void executeUpdate() throws TSApplicationException {
		getCrudDAO().alterar(crudModel);
	}

	/**
	 * Altera as informacoes de um registro na tabela
	 * 
	 * @throws TSApplicationException
	 */
	protected String update() throws TSApplicationException {

		super.setDefaultMessage(false);
		super.setClearFields(false);

		if (!validaCampos()) {
			return null;
		}

		prePersist();
		preUpdate();

		executeUpdate();

		posUpdate();
		posPersist();
		super.setDefaultMessage(true);
		super.setClearFields(!manterCampos);
		if (retornoSucesso) {
			return "/adm/dashboard.xhtml";
		}
		return null;

	}

	/**
	 * Exclui um registro da tabela
	 */
	protected String delete() throws TSApplicationException {
		getCrudDAO().excluir(crudModel);
		posDelete();
		executeFind();
		if (retornoSucesso) {
			return "/adm/dashboard.xhtml";
		}
		return null;
	}

	/**
	 * Metodo utilizado para adicionar mais validacoes. Caso a classe filha
	 * precise de mais validacoes antes do insert/update, deve sobrescrever este
	 * metodo.
	 */
	protected boolean validaCampos() {
		return true;
	}

	/**
	 * @see #crudModel
	 * @return
	 */
	public T getCrudModel() {
		return crudModel;
	}

	/**
	 * @see #crudModel
	 * @param crudModel
	 */
	public void setCrudModel(T crudModel) {
		this.crudModel = crudModel;
	}

	/**
	 * @see #crudPesquisaModel
	 * @return
	 */
	public T getCrudPesquisaModel() {
		return crudPesquisaModel;
	}

	/**
	 * @see #crudPesquisaModel
	 * @param crudPesquisaModel
	 */
	public void setCrudPesquisaModel(T crudPesquisaModel) {
		this.crudPesquisaModel = crudPesquisaModel;
	}

	/**
	 * @see #manterCampos
	 * @return
	 */
	public boolean isManterCampos() {
		return manterCampos;
	}

	/**
	 * @see #manterCampos
	 * @param manterCampos
	 */
	public void setManterCampos(boolean manterCampos) {
		this.manterCampos = manterCampos;
	}

	/**
	 * @see #ocultarMsg
	 * @return
	 */
	public boolean isOcultarMsg() {
		return ocultarMsg;
	}

	/**
	 * @see #ocultarMsg
	 * @param ocultarMsg
	 */
	public void setOcultarMsg(boolean ocultarMsg) {
		this.ocultarMsg = ocultarMsg;
	}

	public List<T> getGrid() {
		return grid;
	}

	public void setGrid(List<T> grid) {
		this.grid = grid;
	}

	public boolean isFlagGeral() {
		return flagGeral;
	}

	public void setFlagGeral(boolean flagGeral) {
		this.flagGeral = flagGeral;
	}
}
