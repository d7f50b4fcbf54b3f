/*
 * Backs the connection screen: the connection-type combo is loaded once in the constructor. Each
 * reset builds new edit and search models with an empty type and the active flag set.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.CrudDAO;
import br.com.renrozo.dao.TipoConexaoDAO;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.TipoConexaoModel;

import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.model.SelectItem;

@ViewScoped
@ManagedBean(name = "conexaoFaces")
public final class ConexaoFaces extends NewCrudFaces<ConexaoModel> {

	/** Combos **/
	private List<SelectItem> comboTipoConexao;

	private ConexaoDAO conexaoDAO = new ConexaoDAO();

	public ConexaoFaces() {
		// The combo is built before the first reset and is never reloaded by later resets.
		comboTipoConexao = super.initCombo(new TipoConexaoDAO().pesquisar(), "id", "descricao");
		clearFields();
	}

	@Override
	protected void clearFields() {
		crudModel = new ConexaoModel();
		// An empty type object keeps nested paths such as the type id from resolving against null.
		crudModel.setTipoConexaoModel(new TipoConexaoModel());
		crudModel.setFlagAtivo(Boolean.TRUE);

		crudPesquisaModel = new ConexaoModel();
		crudPesquisaModel.setTipoConexaoModel(new TipoConexaoModel());
		// Search starts on active records only.
		crudPesquisaModel.setFlagAtivo(Boolean.TRUE);
	}

	public List<SelectItem> getComboTipoConexao() {
		return comboTipoConexao;
	}

	public void setComboTipoConexao(List<SelectItem> comboTipoConexao) {
		this.comboTipoConexao = comboTipoConexao;
	}

	@Override
	protected CrudDAO<ConexaoModel> getCrudDAO() {
		return conexaoDAO;
	}

}
