/*
 * Runs LoginFaces against the test database. Two ordinary users are inserted once for the class,
 * and each test builds a fresh bean through login(), which clears its fields before setting the
 * login and password. Outcomes are navigation strings, or null on refusal, and messages are read
 * in order through textos().
 */
package br.com.renrozo.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.renrozo.BaseTeste;
import br.com.renrozo.model.UsuarioModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sign-in to both sides, sign-out and password change through loginRenrozoFaces.
 */
public class LoginFacesTest extends BaseTeste {

	/**
	 * Runs once per class, so the rows stay for every test. The second user is kept apart so that
	 * changing its password cannot break the other sign-ins. Passwords are stored as MD5 hashes.
	 */
	@BeforeClass
	public static void criarUsuario() throws Exception {
		// maria / segredo and, for the password change alone, bia / segredo; neither an administrator
		sql("renrozo_teste", "INSERT INTO USUARIO (NOME, LOGIN, SENHA, FLAG_ATIVO, FLAG_ADMINISTRADOR) "
				+ "VALUES ('Maria', 'maria', MD5('segredo'), TRUE, FALSE), ('Bia', 'bia', MD5('segredo'), TRUE, FALSE)");
	}

	private LoginFaces login(final String usuario, final String senha) {
		LoginFaces faces = new LoginFaces();
		// clearFields runs before the setters so it cannot wipe the values they set.
		faces.clearFields();
		faces.getUsuarioModel().setLogin(usuario);
		faces.getUsuarioModel().setSenha(senha);
		return faces;
	}

	@Test
	public void acessarComSenhaCertaEntraESairEncerraASessao() throws Exception {
		LoginFaces faces = login("maria", "segredo");

		// Success stores the user loaded from the database, with its name, under usuarioRenrozo.
		// logout removes it and returns the web login page.
		assertEquals("logarRenrozo", faces.acessar());
		assertEquals("Maria", ((UsuarioModel) sessao.get("usuarioRenrozo")).getNome());

		assertEquals("/web/login.xhtml", faces.logout());
		assertNull(sessao.get("usuarioRenrozo"));
	}

	@Test
	public void acessarComSenhaErradaRecusa() {
		LoginFaces faces = login("maria", "errada");

		// A wrong password returns null, stores no user and queues the message.
		assertNull(faces.acessar());
		assertNull(sessao.get("usuarioRenrozo"));
		assertEquals("Usuário e/ou Senha inválidos.", textos().get(0));
	}

	@Test
	public void acessarAdmSoAdmiteAdministrador() {
		// The administrator passes. The session is cleared so that the next refusal is judged on
		// its own.
		assertEquals("logarRenrozoAdm", login("admin", "admin").acessarAdm());
		sessao.clear();
		assertNull(login("maria", "segredo").acessarAdm());
		assertNull(sessao.get("usuarioRenrozo"));
	}

	@Test
	public void trocarSenhaConfereCamposETrocaASenha() {
		LoginFaces faces = login("bia", "segredo");
		faces.setNovaSenha("nova");
		// Without the confirmation the empty-field check fires first. Messages accumulate, so the
		// next one is at index 1.
		faces.trocarSenha();
		assertEquals("Preencha todos os campos", textos().get(0));

		faces.setNovaSenha("nova");
		faces.setNovaSenhaConfirmacao("outra");
		faces.trocarSenha();
		assertEquals("Senhas inconsistentes", textos().get(1));

		// A fresh bean with a matching new password and confirmation succeeds, and the new
		// password then signs in.
		faces = login("bia", "segredo");
		faces.setNovaSenha("nova");
		faces.setNovaSenhaConfirmacao("nova");
		faces.trocarSenha();
		assertTrue(textos().contains("Senha alterada com sucesso!"));
		assertEquals("logarRenrozo", login("bia", "nova").acessar());
	}
}
