/*
 * Backs the group screen, where a group is linked to connections, views and categories through
 * three pick lists. Each list pairs a source of available active records with a target of those
 * linked to the group. clearFields starts with empty targets and fills the sources through
 * initPickList. posDetail rebuilds all three from the loaded group's links, removing linked items
 * from the sources. validaCampos blocks a save when another group already uses the same external
 * group. The external group combo is built only when a group configuration exists.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.CategoriaDAO;
import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.ConfiguracaoGrupoDAO;
import br.com.renrozo.dao.CrudDAO;
import br.com.renrozo.dao.GrupoCategoriaDAO;
import br.com.renrozo.dao.GrupoConexaoDAO;
import br.com.renrozo.dao.GrupoDAO;
import br.com.renrozo.dao.GrupoVisaoDAO;
import br.com.renrozo.dao.VisaoDAO;
import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.ConfiguracaoGrupoModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.TipoConexaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.topsys.util.TSUtil;

import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.model.SelectItem;

import org.primefaces.model.DualListModel;

@ViewScoped
@ManagedBean(name = "grupoRenrozoFaces")
public final class GrupoFaces extends NewCrudFaces<GrupoModel> {

	/**
	 * Active-only filter, reused as the connection argument for the view and category searches.
	 */
	private ConexaoModel conexaoModel;
	/**
	 * Each "esquerda" list is a pick list source of available records, each "direita" list its
	 * target of records linked to the group.
	 */
	private List<ConexaoModel> esquerdaPickListConexao;
	private List<ConexaoModel> direitaPickListConexao;
	private List<VisaoModel> esquerdaPickListVisao;
	private List<VisaoModel> direitaPickListVisao;
	private List<CategoriaModel> esquerdaPickListCategoria;
	private List<CategoriaModel> direitaPickListCategoria;
	private List<SelectItem> comboGruposExternos;

	private GrupoDAO grupoDAO = new GrupoDAO();

	public GrupoFaces() {
		clearFields();
	}

	@Override
	protected void clearFields() {
		crudModel = new GrupoModel();
		crudModel.setFlagAtivo(Boolean.TRUE);
		crudModel.setPickListConexao(new DualListModel<ConexaoModel>());
		crudModel.setPickListVisao(new DualListModel<VisaoModel>());
		crudModel.setPickListCategoria(new DualListModel<CategoriaModel>());

		crudPesquisaModel = new GrupoModel();
		crudPesquisaModel.setFlagAtivo(Boolean.TRUE);

		conexaoModel = new ConexaoModel(Boolean.TRUE);

		// Targets are emptied before initPickList, so its removeAll calls take nothing out and the
		// sources list every active record.
		direitaPickListConexao = new ArrayList<ConexaoModel>();
		direitaPickListVisao = new ArrayList<VisaoModel>();
		direitaPickListCategoria = new ArrayList<CategoriaModel>();
		initPickList();

		ConfiguracaoGrupoModel configuracaoGrupoModel = new ConfiguracaoGrupoDAO().obter();
		// With no configuration the combo is left as it was, null on a fresh bean.
		if (!TSUtil.isEmpty(configuracaoGrupoModel)) {
			comboGruposExternos = super.initCombo(new ConfiguracaoGrupoDAO().pesquisar(configuracaoGrupoModel), "id",
					"descricao");
        }
	}

	private void initPickList() {
		esquerdaPickListConexao = new ConexaoDAO().pesquisar(new ConexaoModel(new TipoConexaoModel(), Boolean.TRUE));
		// removeAll matches by the models' equals, so linked items disappear from the source only
		// if equals identifies them.
		esquerdaPickListConexao.removeAll(direitaPickListConexao);
		crudModel.getPickListConexao().setSource(esquerdaPickListConexao);

		esquerdaPickListVisao = new VisaoDAO().pesquisar(new VisaoModel(conexaoModel, new CategoriaModel(),
				Boolean.TRUE));
		esquerdaPickListVisao.removeAll(direitaPickListVisao);
		crudModel.getPickListVisao().setSource(esquerdaPickListVisao);

		esquerdaPickListCategoria = new CategoriaDAO().pesquisar(new CategoriaModel(conexaoModel, new CategoriaModel(),
				Boolean.TRUE));
		esquerdaPickListCategoria.removeAll(direitaPickListCategoria);
		crudModel.getPickListCategoria().setSource(esquerdaPickListCategoria);
	}

	@Override
	protected void posDetail() {
		// The group's current connection links become the target.
		direitaPickListConexao = new GrupoConexaoDAO().pesquisar(crudModel);
		esquerdaPickListConexao = new ConexaoDAO().pesquisar(new ConexaoModel(new TipoConexaoModel(), Boolean.TRUE));
		esquerdaPickListConexao.removeAll(direitaPickListConexao);
		// A new DualListModel per load drops any source and target left from a previous record.
		crudModel.setPickListConexao(new DualListModel<ConexaoModel>());
		crudModel.getPickListConexao().setSource(esquerdaPickListConexao);
		crudModel.getPickListConexao().setTarget(direitaPickListConexao);

		// Same sequence for views: linked views form the target, and the source is every active
		// view minus those.
		direitaPickListVisao = new GrupoVisaoDAO().pesquisar(crudModel);
		esquerdaPickListVisao = new VisaoDAO().pesquisar(new VisaoModel(conexaoModel, new CategoriaModel(),
				Boolean.TRUE));
		esquerdaPickListVisao.removeAll(direitaPickListVisao);
		crudModel.setPickListVisao(new DualListModel<VisaoModel>());
		crudModel.getPickListVisao().setSource(esquerdaPickListVisao);
		crudModel.getPickListVisao().setTarget(direitaPickListVisao);

		// Same sequence again for categories, using the group's category links.
		direitaPickListCategoria = new GrupoCategoriaDAO().pesquisar(crudModel);
		esquerdaPickListCategoria = new CategoriaDAO().pesquisar(new CategoriaModel(conexaoModel, new CategoriaModel(),
				Boolean.TRUE));
		esquerdaPickListCategoria.removeAll(direitaPickListCategoria);
		crudModel.setPickListCategoria(new DualListModel<CategoriaModel>());
		crudModel.getPickListCategoria().setSource(esquerdaPickListCategoria);
		crudModel.getPickListCategoria().setTarget(direitaPickListCategoria);
	}

	@Override
	protected boolean validaCampos() {
		boolean valido = true;
		
		// One external group may map to only one group; on a conflict this returns false and adds
		// an error message.
		if (grupoDAO.isExisteIdExterno(crudModel)) {
			valido = false;
			super.addErrorMessage("Já existe outro grupo cadastrado para esse Grupo Externo");
		}

		return valido;
	}

	@Override
	protected CrudDAO<GrupoModel> getCrudDAO() {
		return grupoDAO;
	}

	public List<SelectItem> getComboGruposExternos() {
		return this.comboGruposExternos;
	}

	public void setComboGruposExternos(List<SelectItem> comboGruposExternos) {
		this.comboGruposExternos = comboGruposExternos;
	}

}
