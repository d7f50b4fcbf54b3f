/*
 * View-scoped JSF bean for maintaining users, their group membership through a PrimeFaces pick
 * list, and an optional password with confirmation. clearFields starts the new and search models
 * as active and offers every active group as the pick-list source. posDetail rebuilds the pick
 * list for a loaded user. Before persisting, prePersist either hashes a newly typed password or
 * copies the stored one back. All persistence goes through the single UsuarioDAO returned by
 * getCrudDAO.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.CrudDAO;
import br.com.renrozo.dao.GrupoDAO;
import br.com.renrozo.dao.UsuarioDAO;
import br.com.renrozo.dao.UsuarioGrupoDAO;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.topsys.util.TSCryptoUtil;
import br.com.topsys.util.TSUtil;

import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.model.SelectItem;

import org.primefaces.model.DualListModel;

@ViewScoped
@ManagedBean(name = "usuarioRenrozoFaces")
public final class UsuarioFaces extends NewCrudFaces<UsuarioModel> {

	private List<SelectItem> comboControleAcesso;
	private List<GrupoModel> esquerdaPickList;
	private List<GrupoModel> direitaPickList;

	private UsuarioDAO usuarioDAO = new UsuarioDAO();

	private String confirmaSenha;

	public UsuarioFaces() {
		this.clearFields();
	}

	protected void clearFields() {
		crudModel = new UsuarioModel();
		crudModel.setFlagAtivo(true);
		crudModel.setPickListGrupo(new DualListModel<GrupoModel>());
		crudPesquisaModel = new UsuarioModel();
		crudPesquisaModel.setFlagAtivo(true);
		// Every user is listed with an empty filter, id as value and nome as label.
		comboControleAcesso = super.initCombo(new UsuarioDAO().pesquisar(new UsuarioModel()), "id", "nome");

		direitaPickList = new ArrayList<GrupoModel>();

		initPickList();
	}

	private void initPickList() {

		esquerdaPickList = new GrupoDAO().pesquisar(new GrupoModel(true));
		crudModel.getPickListGrupo().setSource(esquerdaPickList);
	}

	@Override
	protected boolean validaCampos() {

		// The password is optional: with both boxes empty no check fails. One box filled alone, or
		// two different values, each add an error; e.g. "abc" with an empty confirmation fails
		// only the second check.
		boolean valido = true;

		if (TSUtil.isEmpty(crudModel.getSenha()) && !TSUtil.isEmpty(confirmaSenha)) {
			super.addErrorMessage("Senha: Campo Obrigatório");
			valido = false;
		}
		if (!TSUtil.isEmpty(crudModel.getSenha()) && TSUtil.isEmpty(confirmaSenha)) {
			super.addErrorMessage("Confirmação de senha: Campo Obrigatório");
			valido = false;
		}
		if (!TSUtil.isEmpty(crudModel.getSenha()) && !TSUtil.isEmpty(confirmaSenha)
				&& !crudModel.getSenha().equals(confirmaSenha)) {
			super.addErrorMessage("As senhas não conferem");
			valido = false;
		}
		return valido;
	}

	@Override
	protected void prePersist() {
		// A typed password is stored as its MD5 hash. With none typed, the stored value is
		// reloaded through obter and kept as is, so an edit without a new password keeps the
		// previous hash instead of clearing it.
		if (!TSUtil.isEmpty(crudModel.getSenha())) {
			crudModel.setSenha(TSCryptoUtil.gerarHash(crudModel.getSenha(), "MD5"));
		} else {
			UsuarioModel model = this.getCrudDAO().obter(crudModel);
			crudModel.setSenha(model.getSenha());
		}
	}

	protected void posDetail() {
		direitaPickList = new UsuarioGrupoDAO().pesquisar(crudModel);
		esquerdaPickList = new GrupoDAO().pesquisar(new GrupoModel(true));
		// Groups already assigned are removed from the available side; removeAll matches them
		// through GrupoModel.equals.
		esquerdaPickList.removeAll(direitaPickList);
		// A fresh DualListModel replaces the one left from a previous record before source and
		// target are set.
		crudModel.setPickListGrupo(new DualListModel<GrupoModel>());
		crudModel.getPickListGrupo().setSource(esquerdaPickList);
		crudModel.getPickListGrupo().setTarget(direitaPickList);
	}

	public List<SelectItem> getComboControleAcesso() {
		return comboControleAcesso;
	}

	public void setComboControleAcesso(List<SelectItem> comboControleAcesso) {
		this.comboControleAcesso = comboControleAcesso;
	}

	public String getConfirmaSenha() {
		return confirmaSenha;
	}

	public void setConfirmaSenha(String confirmaSenha) {
		this.confirmaSenha = confirmaSenha;
	}

	@Override
	protected CrudDAO<UsuarioModel> getCrudDAO() {
		return this.usuarioDAO;
	}

}
