/*
 * Backs the category screen, where a category belongs to a connection and may have a parent
 * category. clearFields builds the edit and search models with empty connection and parent objects
 * and reloads the active connection combo. atualizarCategoria and atualizarCategoriaPesquisa fill
 * the parent combos for the connection chosen on the edit or search form. posDetail refreshes the
 * edit combo after a record loads. publicar copies the loaded category into each selected origin,
 * inserting it or updating an existing copy.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.CategoriaDAO;
import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.CrudDAO;
import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.OrigemModel;
import br.com.renrozo.model.TipoConexaoModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.util.TSUtil;

import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.model.SelectItem;

@ViewScoped
@ManagedBean(name = "categoriaRenrozoFaces")
public final class CategoriaFaces extends NewCrudFaces<CategoriaModel> {

	private List<SelectItem> comboConexao;
	private List<SelectItem> comboCategoria;
	private List<SelectItem> comboCategoriaPesquisa;
	/**
	 * Empty category used only as the parent filter in the combo searches; it is created once in
	 * the constructor and never reset.
	 */
	private CategoriaModel categoriaModel;

	private CategoriaDAO categoriaDAO = new CategoriaDAO();

	public CategoriaFaces() {
		categoriaModel = new CategoriaModel();
		clearFields();
	}

	@Override
	protected void clearFields() {
		crudModel = new CategoriaModel();
		crudModel.setConexaoModel(new ConexaoModel());
		crudModel.setCategoriaModel(new CategoriaModel());
		crudModel.setFlagAtivo(Boolean.TRUE);

		crudPesquisaModel = new CategoriaModel();
		crudPesquisaModel.setConexaoModel(new ConexaoModel());
		crudPesquisaModel.setCategoriaModel(new CategoriaModel());
		crudPesquisaModel.setFlagAtivo(Boolean.TRUE);

		// Rebuilt on each reset, listing active connections of any type.
		comboConexao = super.initCombo(new ConexaoDAO().pesquisar(new ConexaoModel(new TipoConexaoModel(),Boolean.TRUE)), "id", "descricao");
	}

	
    public String publicar() {
    	// Reads the stored category again, so publishing uses saved data, not unsaved form edits.
    	CategoriaModel categoria = categoriaDAO.obter(crudModel);
    	
    	for (OrigemModel origem : UtilitarioRenrozo.getOrigens()) {
        	if(origem.getFlagSelecionado()){
    	    	// Looks up the origin's copy by the local id, which origins keep as their external
    	    	// reference.
    	    	CategoriaModel modeloExterno = categoriaDAO.obterPorIdExterno(categoria.getId(), origem.getJndi());
    	    	try {
    	    		if (TSUtil.isEmpty(modeloExterno)) {
    	    			// idExterno holds the local id, both as the reference the origin stores
    	    			// and so the finally block can restore it.
    	    			categoria.setIdExterno(categoria.getId());
    	    			categoriaDAO.inserir(categoria, origem.getJndi());
    	    		} else {
    	    			categoria.setIdExterno(categoria.getId());
    	    			// Takes the origin's own id, so the update hits that origin's row, e.g.
    	    			// local 7 may be row 42 there.
    	    			categoria.setId(modeloExterno.getId());
    	    			categoriaDAO.alterar(categoria, origem.getJndi());
    	    		}
    	    	} catch (Exception e) {
    				e.printStackTrace();
    	        	super.addErrorMessage("Não foi possível cadastrar o registro na origem: "+origem.getDescricao());
    			} finally {
    				// Runs even on failure: restores the local id from idExterno so the next
    				// origin is looked up by it. The parent category id is likewise taken from its
    				// idExterno, when one was kept.
    				categoria.setId(categoria.getIdExterno());
    				if (!TSUtil.isEmpty(categoria.getCategoriaModel().getIdExterno())) {
    					categoria.getCategoriaModel().setId(categoria.getCategoriaModel().getIdExterno());
    				}
    			}
    		}
    	}	
    	// Added after the loop whatever happened per origin; failed origins show as separate error
    	// messages.
    	super.addInfoMessage("Operação realizada com sucesso");
    	return null;
    }

	public void atualizarCategoria() {
		// Combo values are category ids, labelled with their "arvore" property, filtered by the
		// edit form's connection.
		comboCategoria = super.initCombo(new CategoriaDAO().pesquisar(new CategoriaModel(crudModel.getConexaoModel(),
				categoriaModel, Boolean.TRUE)), "id", "arvore");
	}

	public void atualizarCategoriaPesquisa() {
		// Same search as atualizarCategoria, but filtered by the connection picked on the search
		// form.
		comboCategoriaPesquisa = super.initCombo(new CategoriaDAO().pesquisar(new CategoriaModel(
				getCrudPesquisaModel().getConexaoModel(), categoriaModel, Boolean.TRUE)), "id", "arvore");
	}

	@Override
	protected void posDetail() {
		// Loads the parent combo for the loaded record's connection, so its stored parent can be
		// shown as selected.
		atualizarCategoria();
	}

	public List<SelectItem> getComboCategoria() {
		return comboCategoria;
	}

	public void setComboCategoria(List<SelectItem> comboCategoria) {
		this.comboCategoria = comboCategoria;
	}

	public List<SelectItem> getComboConexao() {
		return comboConexao;
	}

	public void setComboConexao(List<SelectItem> comboConexao) {
		this.comboConexao = comboConexao;
	}

	public List<SelectItem> getComboCategoriaPesquisa() {
		return comboCategoriaPesquisa;
	}

	public void setComboCategoriaPesquisa(List<SelectItem> comboCategoriaPesquisa) {
		this.comboCategoriaPesquisa = comboCategoriaPesquisa;
	}

	@Override
	protected CrudDAO<CategoriaModel> getCrudDAO() {
		return categoriaDAO;
	}

}
