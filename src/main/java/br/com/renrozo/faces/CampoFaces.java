/*
 * Backs a JSF screen that edits the fields (CampoModel) of the view kept in the session under
 * "visao". Each reset builds the search and edit models around that view. The grid is then
 * searched again, so it only lists that view's fields. popularCampos reads column metadata through
 * the view's connection and inserts it as fields. After an import or any save, the grid is
 * searched again and the field width percentages are checked against 100%. deleteAll removes every
 * field of the view.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.CampoDAO;
import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.ConsultaDAO;
import br.com.renrozo.dao.CrudDAO;
import br.com.renrozo.dao.TipoSubtotalDAO;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.TipoSubtotalModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.util.TSFacesUtil;

import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.model.SelectItem;

@ViewScoped
@ManagedBean(name = "campoRenrozoFaces")
public final class CampoFaces extends NewCrudFaces<CampoModel> {

	private List<SelectItem> comboTipoSubtotal;
	private CampoDAO campoDAO = new CampoDAO();

	public CampoFaces() {
		// clearFields runs first because executeFind searches with crudPesquisaModel, which needs
		// the session view set.
		clearFields();
		atualizarCampos();
		// Loaded once per view scope; resets do not reload it.
		comboTipoSubtotal = super.initCombo(new TipoSubtotalDAO().pesquisar(), "id", "descricao");
	}

	private void atualizarCampos() {
		super.executeFind();
	}

	@Override
	protected void clearFields() {
		VisaoModel visao = (VisaoModel) TSFacesUtil.getObjectInSession("visao");
		crudPesquisaModel = new CampoModel();
		crudPesquisaModel.setVisaoModel(visao);

		crudModel = new CampoModel();
		crudModel.setTipoSubtotalModel(new TipoSubtotalModel());
		crudModel.setFlagAtivo(Boolean.TRUE);
		crudModel.setVisaoModel(visao);
	}

	public void popularCampos() {
		// Replaces the view's connection with the full stored record, since reading metadata needs
		// more than the id held in the session view.
		crudModel.getVisaoModel().setConexaoModel(new ConexaoDAO().obter(crudModel.getVisaoModel().getConexaoModel()));

		try {
			// On success the grid is searched again and then checked, so the warning reflects the
			// newly inserted fields.
			campoDAO.inserir(new ConsultaDAO().getMetaDadosCampos(crudModel.getVisaoModel()));

			TSFacesUtil.addInfoMessage("Operação realizada com sucesso");
			this.atualizarCampos();
			this.validarSomaPercentuais();
		} catch (TSApplicationException e) {
			e.printStackTrace();
			super.addErrorMessage(e.getMessage());
		}
	}

	@Override
	protected void posPersist(){
		atualizarCampos();
		validarSomaPercentuais();
		clearFields();
	}
	
	/**
	 * Adds percentualTamanho over the current grid, skipping entries that tratarDouble and isEmpty
	 * treat as empty; it warns through "msgCampo" only and never blocks a save.
	 */
	private void validarSomaPercentuais() {
		Double soma = 0.0;
		for (CampoModel campo : getGrid()) {
			if (!TSUtil
					.isEmpty(UtilitarioRenrozo.tratarDouble(campo.getPercentualTamanho()))) {
				soma += campo.getPercentualTamanho();
			}
		}
		// The 0.001 tolerance absorbs floating sums, so 33.3 + 33.3 + 33.4 passes, while 50 + 40 =
		// 90 differs by 10 and warns.
		if (Math.abs(soma - 100) > 0.001) {
        	UtilitarioRenrozo.addWarningMessage("A soma dos percentuais não completam 100%", "msgCampo");
		}
	}

	public String deleteAll(){
		try {
			campoDAO.excluirTodos(crudModel.getVisaoModel());
			
			super.addInfoMessage("Todos os campos foram apagados no servidor geral");
			// The models are rebuilt before the search, so the search filter still points at the
			// session view.
			clearFields();
			atualizarCampos();
		} catch (TSApplicationException e) {
			super.throwException(e);
		}
		return null;

	}
	
	public List<SelectItem> getComboTipoSubtotal() {
		return comboTipoSubtotal;
	}

	public void setComboTipoSubtotal(List<SelectItem> comboTipoSubtotal) {
		this.comboTipoSubtotal = comboTipoSubtotal;
	}

	@Override
	protected CrudDAO<CampoModel> getCrudDAO() {
		return campoDAO;
	}

}
