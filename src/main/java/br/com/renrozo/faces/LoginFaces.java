/*
 * Backs the login and password-change screens. acessar replaces the typed password in usuarioModel
 * with its MD5 hash and looks the user up by login and hash. On a match it invalidates the current
 * session, stores the user under "usuarioRenrozo" and sets "exibirGeral" to false. acessarAdm and
 * trocarSenhaAdm set flagAdministrador to TRUE and then delegate to acessar and trocarSenha.
 * trocarSenha validates the form, checks the current credentials the same way, then stores the
 * hash of the new password.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.UsuarioDAO;
import br.com.renrozo.model.UsuarioModel;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSCryptoUtil;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.faces.TSMainFaces;
import br.com.topsys.web.util.TSFacesUtil;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "loginRenrozoFaces")
public final class LoginFaces extends TSMainFaces {

	private UsuarioDAO usuarioDAO;

	private UsuarioModel usuarioModel;

	private UsuarioModel usuarioAuxiliarModel;

	private String novaSenha;

	private String novaSenhaConfirmacao;

	/**
	 * Starts at 1 and is set back to 1 after a successful password change.
	 */
	private Integer opcao;

	@PostConstruct
	@Override
	protected void clearFields() {
		this.usuarioModel = new UsuarioModel();
		this.usuarioDAO = new UsuarioDAO();
		// Also creates usuarioAuxiliarModel and empties both new-password fields.
		this.limparNovaSenha();
		this.opcao = 1;
	}

	/**
	 * Realiza logout e redireciona o usuário para a tela de login.
	 * 
	 * @return
	 */
	public String logoutAdm() {
		TSFacesUtil.getRequest().getSession().invalidate();
		return "/adm/login.xhtml";
	}

	/**
	 * Realiza logout e redireciona o usuário para a tela de login.
	 * 
	 * @return
	 */
	public String logout() {
		TSFacesUtil.getRequest().getSession().invalidate();
		return "/web/login.xhtml";
	}
	
	public String redirecionarWeb() {
		return "logarRenrozo";
	}

	/**
	 * Acessa o sistema.
	 */
	public String acessar() {

		// The lookup compares hashes, so the model's password field holds the hash, not the typed
		// text, from here on.
		usuarioModel.setSenha(TSCryptoUtil.gerarHash(usuarioModel.getSenha(), "MD5"));

		UsuarioModel usuario = usuarioDAO.obterPorLoginSenha(usuarioModel);
		if (TSUtil.isEmpty(usuario)) {
			// Clears the TRUE set by acessarAdm so it doesn't carry over to the next attempt in
			// this view.
			usuarioModel.setFlagAdministrador(null);
			TSFacesUtil.addErrorMessage("Usuário e/ou Senha inválidos.");
			return null;
		}

		// Drops the attributes of the current session before the authenticated user is stored.
		TSFacesUtil.getRequest().getSession().invalidate();
		super.addObjectInSession("usuarioRenrozo", usuario);
		super.addObjectInSession("exibirGeral", false);

		return "logarRenrozo";
	}
	
	public String acessarAdm() {
		
		usuarioModel.setFlagAdministrador(Boolean.TRUE);
		
		// acessar returns null on failure, which keeps the page. Any non-null result is replaced
		// by the admin outcome.
		return TSUtil.isEmpty(acessar()) ? null : "logarRenrozoAdm";
	}

	public String trocarSenha() {

		// On a false result the error message has already been added by validaAlterarSenha.
		if (!validaAlterarSenha()) {
			return null;
		}

		usuarioModel.setSenha(TSCryptoUtil.gerarHash(usuarioModel.getSenha(), "MD5"));

		UsuarioModel usuarioObtidoModel = usuarioDAO.obterPorLoginSenha(usuarioModel);
		if (TSUtil.isEmpty(usuarioObtidoModel)) {
			usuarioModel.setFlagAdministrador(null);
			super.addErrorMessage("Usuário e/ou Senha inválidos.");
			this.limparNovaSenha();
			return null;
		}

		// Hashes the new password the same way acessar hashes the typed one, so the next login can
		// match it.
		usuarioObtidoModel.setSenha(TSCryptoUtil.gerarHash(novaSenha, "MD5"));

		try {
			usuarioDAO.alterarSenha(usuarioObtidoModel);
		} catch (TSApplicationException e) {
			// The message comes from the exception, and the new-password fields keep their values.
			super.addErrorMessage(e.getMessage());
			return null;
		}

		this.limparNovaSenha();
		this.addInfoMessage("Senha alterada com sucesso!");
		this.opcao = 1;
		// Returns null after success as well, so the user stays on the same view.
		return null;

	}

	public String trocarSenhaAdm() {
		usuarioModel.setFlagAdministrador(Boolean.TRUE);
		return trocarSenha();
	}

	/**
	 * Limpa os campos de Nova Senha e Confirmar Nova Senha.
	 */
	private void limparNovaSenha() {
		this.usuarioAuxiliarModel = new UsuarioModel();
		this.novaSenha = "";
		this.novaSenhaConfirmacao = "";
	}

	/**
	 * Valida os dados fornecidos para alteração de senha.
	 */
	private boolean validaAlterarSenha() {

		if (TSUtil.isEmpty(usuarioModel.getLogin())) {
			addErrorMessage("Preencha todos os campos");
			return false;
		}

		if (TSUtil.isEmpty(usuarioModel.getSenha())) {
			addErrorMessage("Preencha todos os campos");
			return false;
		}

		if (TSUtil.isEmpty(novaSenha)) {
			addErrorMessage("Preencha todos os campos");
			return false;
		}

		if (TSUtil.isEmpty(novaSenhaConfirmacao)) {
			addErrorMessage("Preencha todos os campos");
			return false;
		}

		// Reached only when both new fields are filled. It compares exact text, so "abc" and "abc
		// " count as different.
		if (!TSUtil.isEmpty(novaSenhaConfirmacao) && !TSUtil.isEmpty(novaSenha) && !novaSenha.equals(novaSenhaConfirmacao)) {
			addErrorMessage("Senhas inconsistentes");
			return false;
		}

		return true;
	}

	public UsuarioModel getUsuarioModel() {
		return usuarioModel;
	}

	public void setUsuarioModel(UsuarioModel usuarioModel) {
		this.usuarioModel = usuarioModel;
	}

	public String getNovaSenha() {
		return novaSenha;
	}

	public void setNovaSenha(String novaSenha) {
		this.novaSenha = novaSenha;
	}

	public String getNovaSenhaConfirmacao() {
		return novaSenhaConfirmacao;
	}

	public void setNovaSenhaConfirmacao(String novaSenhaConfirmacao) {
		this.novaSenhaConfirmacao = novaSenhaConfirmacao;
	}

	public UsuarioModel getUsuarioAuxiliarModel() {
		return usuarioAuxiliarModel;
	}

	public void setUsuarioAuxiliarModel(UsuarioModel usuarioAuxiliarModel) {
		this.usuarioAuxiliarModel = usuarioAuxiliarModel;
	}

	public Integer getOpcao() {
		return opcao;
	}

	public void setOpcao(Integer opcao) {
		this.opcao = opcao;
	}

}
