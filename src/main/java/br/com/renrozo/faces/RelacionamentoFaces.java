/*
 * Session-scoped JSF bean that builds a relationship between a field of a primary view and a field
 * of a foreign view, both on one chosen connection. clearFields resets the models and fills the
 * connection and operator combos. Once a connection is chosen, carregarRelacionamentos creates the
 * two view filters and loads the views and the existing relationships into grid. Only after that
 * can carregarCamposPrimarios and carregarCamposEstrangeiros load the active fields of the
 * selected views. addRelacionamento checks the four required choices and inserts through the
 * inherited CRUD logic.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.CampoDAO;
import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.RelacionamentoDAO;
import br.com.renrozo.dao.VisaoDAO;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.RelacionamentoModel;
import br.com.renrozo.model.TipoConexaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;

import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;

@SessionScoped
@ManagedBean(name = "relacionamentoFaces")
public final class RelacionamentoFaces extends CrudFaces<RelacionamentoModel> {

	private List<SelectItem> comboConexao;
	
	private List<SelectItem> comboOperador;

	private ConexaoModel conexaoModel;

	private VisaoDAO visaoDAO;

	private CampoDAO campoDAO;

	/**
	 * Null until carregarRelacionamentos runs, and carregarCamposPrimarios dereferences it, so
	 * fields can only be loaded after relationships have been loaded.
	 */
	private VisaoModel visaoPrimariaModel;

	private VisaoModel visaoEstrangeiraModel;

	/**
	 * Views of the selected connection; one list serves both the primary and the foreign choice.
	 */
	private List<VisaoModel> visoes;

	public RelacionamentoFaces() {
		// crudDAO is set to a RelacionamentoDAO here, which is what makes the cast in
		// carregarRelacionamentos valid.
		crudDAO = new RelacionamentoDAO();
		visaoDAO = new VisaoDAO();
		campoDAO = new CampoDAO();
		this.clearFields();
	}
	
	/**
	 * Each item submits the comparison symbol as its value and shows the Portuguese word as its
	 * label, e.g. choosing MAIOR IGUAL submits ">=".
	 */
	private void popularOperador(){
		
		comboOperador = new ArrayList<SelectItem>();
		
		comboOperador.add(new SelectItem("=", "IGUAL"));
		comboOperador.add(new SelectItem("<>", "DIFERENTE"));
		comboOperador.add(new SelectItem(">", "MAIOR"));
		comboOperador.add(new SelectItem(">=", "MAIOR IGUAL"));
		comboOperador.add(new SelectItem("<", "MENOR"));
		comboOperador.add(new SelectItem("<=", "MENOR IGUAL"));
		
		
	}

	/**
	 * Nested empty models (connection type, both fields, parent relationship) give the form
	 * objects for nested properties. The connection combo is queried again on every reset,
	 * filtered by the fresh conexaoModel, with id as value and descricao as label.
	 */
	protected void clearFields() {
		conexaoModel = new ConexaoModel(true);
		conexaoModel.setTipoConexaoModel(new TipoConexaoModel());
		crudModel = new RelacionamentoModel();
		crudModel.setCampoPrimarioModel(new CampoModel());
		crudModel.setCampoEstrangeiroModel(new CampoModel());
		crudModel.setRelacionamentoModel(new RelacionamentoModel());
		crudPesquisaModel = new RelacionamentoModel();
		grid = new ArrayList<RelacionamentoModel>();
		comboConexao = super.initCombo(new ConexaoDAO().pesquisar(conexaoModel), "id", "descricao");
		popularOperador();
	}

	private void instanciarVisoes() {
		// Both filters share the same conexaoModel instance, so the chosen connection applies to
		// both views; only the primary filter is used to list visoes.
		visaoPrimariaModel = new VisaoModel(conexaoModel, new CategoriaModel(), true);
		visaoEstrangeiraModel = new VisaoModel(conexaoModel, new CategoriaModel(), true);
		visoes = this.visaoDAO.pesquisar(visaoPrimariaModel);
	}

	public void carregarRelacionamentos() {
		instanciarVisoes();
		grid = ((RelacionamentoDAO) crudDAO).pesquisar(conexaoModel);
	}

	public void carregarCamposPrimarios() {
		visaoPrimariaModel.setCampos(campoDAO.pesquisarAtivos(visaoPrimariaModel));
	}

	public void carregarCamposEstrangeiros() {
		visaoEstrangeiraModel.setCampos(campoDAO.pesquisarAtivos(visaoEstrangeiraModel));
	}

	/**
	 * Returning null keeps the user on the current page with the validation messages; on success
	 * the outcome navigates to the admin dashboard.
	 */
	public String addRelacionamento() throws TSApplicationException {
		if (!this.validaCampos()) {
			return null;
		}
		super.insert();
		return "/adm/dashboard.xhtml";
	}

	@Override
	protected boolean validaCampos() {

		// Every check runs even after a failure, so all missing choices are reported in one
		// submit. The result is the value of the last failing helper call, or true if none failed.
		boolean valido = true;

		// The id goes through tratarLong before the emptiness test; an unselected field still
		// holds the empty CampoModel created in clearFields.
		if (TSUtil.isEmpty(TSUtil.tratarLong(crudModel.getCampoPrimarioModel().getId()))) {
			valido = UtilitarioRenrozo.addErrorMessageObrigatorio("Campo Primário");
		}

		if (TSUtil.isEmpty(TSUtil.tratarLong(crudModel.getCampoEstrangeiroModel().getId()))) {
			valido = UtilitarioRenrozo.addErrorMessageObrigatorio("Campo Estrangeiro");
		}

		if (TSUtil.isEmpty(crudModel.getTipoRelacionamento())) {
			valido = UtilitarioRenrozo.addErrorMessageObrigatorio("Tipo de Relacionamento");
		}
		
		if (TSUtil.isEmpty(crudModel.getOperador())) {
			valido = UtilitarioRenrozo.addErrorMessageObrigatorio("Operador");
		}
		
		return valido;

	}

	@Override
	public RelacionamentoModel getCrudModel() {
		return crudModel;
	}

	public List<SelectItem> getComboConexao() {
		return comboConexao;
	}

	public void setComboConexao(List<SelectItem> comboConexao) {
		this.comboConexao = comboConexao;
	}

	public ConexaoModel getConexaoModel() {
		return conexaoModel;
	}

	public void setConexaoModel(ConexaoModel conexaoModel) {
		this.conexaoModel = conexaoModel;
	}

	public VisaoModel getVisaoEstrangeiraModel() {
		return visaoEstrangeiraModel;
	}

	public void setVisaoEstrangeiraModel(VisaoModel visaoEstrangeiraModel) {
		this.visaoEstrangeiraModel = visaoEstrangeiraModel;
	}

	public VisaoModel getVisaoPrimariaModel() {
		return visaoPrimariaModel;
	}

	public void setVisaoPrimariaModel(VisaoModel visaoPrimariaModel) {
		this.visaoPrimariaModel = visaoPrimariaModel;
	}

	public List<VisaoModel> getVisoes() {
		return visoes;
	}

	public void setVisoes(List<VisaoModel> visoes) {
		this.visoes = visoes;
	}

	public List<SelectItem> getComboOperador() {
		return comboOperador;
	}

	public void setComboOperador(List<SelectItem> comboOperador) {
		this.comboOperador = comboOperador;
	}
}
