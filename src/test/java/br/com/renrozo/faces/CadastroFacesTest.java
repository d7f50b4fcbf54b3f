/*
 * Drives each admin bean the way its page would: it sets fields on the crud model, calls an event
 * method, then checks the messages gathered by BaseTeste and the rows in the test databases. All
 * tests share the databases built once for the class and the dados.sql fixtures. Ids such as 100,
 * 101 and 102 therefore name fixture rows, and rows written by one test, such as the ORIGEM row,
 * remain for the next.
 */
package br.com.renrozo.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import br.com.renrozo.BaseTeste;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.OrigemModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.VisaoModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;

import org.junit.Test;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

/**
 * The admin screens through their beans, as the pages call them.
 */
public class CadastroFacesTest extends BaseTeste {

	private static final String SUCESSO = "Operação realizada com sucesso";

	@Test
	public void conexaoSalvaPesquisaDetalhaEExclui() {
		ConexaoFaces faces = new ConexaoFaces();
		faces.getCrudModel().getTipoConexaoModel().setId(1L);
		faces.getCrudModel().setDescricao("Estoque");
		faces.getCrudModel().setJndi("jboss/datasources/Estoque");
		faces.getCrudModel().setFlagAcessoJar(false);
		// Connection type 1 is the fixtures' PostgreSQL type, as the type description shows after
		// detailEvent.
		faces.insertEvent();
		assertEquals(SUCESSO, textos().get(0));

		faces.findEvent();
		// The new id is not known, so the saved connection is found in the grid by description;
		// get fails the test if it is absent.
		ConexaoModel salva = faces.getGrid().stream().filter(c -> "Estoque".equals(c.getDescricao())).findFirst().get();
		// A model with only the id set is enough for detailEvent, which reloads every field,
		// including the type description.
		faces.setCrudModel(new ConexaoModel(salva.getId()));
		faces.detailEvent();
		assertEquals("jboss/datasources/Estoque", faces.getCrudModel().getJndi());
		assertEquals("PostgreSQL", faces.getCrudModel().getTipoConexaoModel().getDescricao());

		faces.deleteEvent();
		// deleteEvent must leave a grid without the saved connection; contains compares by id.
		assertFalse(faces.getGrid().contains(salva));
	}

	@Test
	public void grupoGuardaAsListasLeNoDetalhePesquisaEExclui() throws Exception {
		GrupoFaces faces = new GrupoFaces();
		GrupoModel grupo = faces.getCrudModel();
		grupo.setDescricao("Gerentes");
		grupo.setIdExterno(55L);
		// Each target gets a mutable ArrayList, because Arrays.asList alone returns a fixed-size
		// list.
		grupo.getPickListConexao().setTarget(new ArrayList<>(Arrays.asList(new ConexaoModel(100L))));
		grupo.getPickListVisao().setTarget(new ArrayList<>(Arrays.asList(new VisaoModel(101L))));
		grupo.getPickListCategoria().setTarget(new ArrayList<>(Arrays.asList(new CategoriaModel(102L))));
		faces.insertEvent();
		assertEquals(SUCESSO, textos().get(0));

		// A fresh bean holding only the saved id shows that the chosen items come back from the
		// database and not from memory; grupo carries the id that insertEvent gave it.
		faces = new GrupoFaces();
		faces.setCrudModel(new GrupoModel(grupo.getId()));
		faces.detailEvent();
		GrupoModel lido = faces.getCrudModel();
		assertEquals(Arrays.asList(new ConexaoModel(100L)), lido.getPickListConexao().getTarget());
		assertEquals(Arrays.asList(new VisaoModel(101L)), lido.getPickListVisao().getTarget());
		assertEquals(Arrays.asList(new CategoriaModel(102L)), lido.getPickListCategoria().getTarget());
		// Source lists offer only what is not chosen: view 101 is chosen, so it is absent, while
		// view 100 remains to pick.
		assertFalse(lido.getPickListVisao().getSource().contains(new VisaoModel(101L)));
		assertTrue(lido.getPickListVisao().getSource().contains(new VisaoModel(100L)));

		GrupoFaces outro = new GrupoFaces();
		outro.getCrudModel().setDescricao("Outros");
		outro.getCrudModel().setIdExterno(55L);
		outro.insertEvent();
		assertEquals("Já existe outro grupo cadastrado para esse Grupo Externo", textos().get(1));

		// A partial lower-case text finds Gerentes, and exactly one group matches it.
		faces.getCrudPesquisaModel().setDescricao("gerent");
		faces.findEvent();
		assertEquals(1, faces.getGrid().size());
		faces.deleteEvent();
		assertTrue(faces.getGrid().isEmpty());
	}

	@Test
	public void usuarioConfereASenhaEGuardaOHashEOsGrupos() throws Exception {
		UsuarioFaces faces = new UsuarioFaces();
		faces.getCrudModel().setNome("Ana");
		faces.getCrudModel().setLogin("ana");
		faces.getCrudModel().setFlagAdministrador(false);
		faces.getCrudModel().setSenha("abc");
		// A mismatched confirmation is refused before anything is saved; the same bean then saves
		// once the two match.
		faces.setConfirmaSenha("abd");
		faces.insertEvent();
		assertEquals("As senhas não conferem", textos().get(0));

		faces.setConfirmaSenha("abc");
		faces.getCrudModel().getPickListGrupo().setTarget(new ArrayList<>(Arrays.asList(new GrupoModel(100L))));
		faces.insertEvent();
		assertEquals(SUCESSO, textos().get(1));
		// Compares against PostgreSQL's own MD5 of abc, so the stored password must be the hash
		// and not the typed text.
		assertEquals(valor("renrozo_teste", "SELECT MD5('abc')"), valor("renrozo_teste", "SELECT SENHA FROM USUARIO WHERE LOGIN = 'ana'"));
		// Group 100 of the fixtures is Vendedores; the query follows USUARIO_GRUPO to check that
		// the chosen group was linked.
		assertEquals("Vendedores", valor("renrozo_teste", "SELECT G.DESCRICAO FROM USUARIO_GRUPO UG JOIN GRUPO G ON G.ID = UG.GRUPO_ID "
				+ "JOIN USUARIO U ON U.ID = UG.USUARIO_ID WHERE U.LOGIN = 'ana'"));
	}

	/** The origin screen lists ORIGEM, and the check of the test origin selects it. */
	private void selecionarOrigem() throws Exception {
		// The ORIGEM row is added only once and then kept, because all tests of the class share
		// the databases.
		if (valor("renrozo_teste", "SELECT ID FROM ORIGEM") == null) {
			sql("renrozo_teste", "INSERT INTO ORIGEM (DESCRICAO, JNDI, FLAG_ATIVO) VALUES ('Filial', 'jboss/datasources/OrigemTesteDS', TRUE)");
		}
		// Exactly one origin must be listed. The tests rely on the flag set on the returned object
		// still holding when the later publish calls run.
		List<OrigemModel> origens = new OrigemFaces().getOrigens();
		assertEquals(1, origens.size());
		origens.get(0).setFlagSelecionado(true);
	}

	@Test
	public void categoriaEVisaoPublicadasNaOrigemEVisaoClonada() throws Exception {
		selecionarOrigem();
		CategoriaFaces categoria = new CategoriaFaces();
		categoria.setCrudModel(new CategoriaModel(102L));
		categoria.detailEvent();
		categoria.publicar();
		// Publishing copies general category 102 to the origin, with its general id as ID_EXTERNO.
		assertEquals("Financeiro", valor("renrozo_teste_origem", "SELECT DESCRICAO FROM CATEGORIA WHERE ID_EXTERNO = 102"));

		VisaoFaces visao = new VisaoFaces();
		visao.setCrudModel(new VisaoModel(101L));
		visao.detailEvent();
		visao.publicar();
		assertEquals(SUCESSO, textos().get(textos().size() - 1));
		// View 101 arrives with 2 fields and 1 parameter, found through its ID_EXTERNO.
		assertEquals(2L, valor("renrozo_teste_origem", "SELECT COUNT(*) FROM CAMPO WHERE VISAO_ID = (SELECT ID FROM VISAO WHERE ID_EXTERNO = 101)"));
		assertEquals(1L, valor("renrozo_teste_origem", "SELECT COUNT(*) FROM PARAMETRO WHERE VISAO_ID = (SELECT ID FROM VISAO WHERE ID_EXTERNO = 101)"));

		// Cloning works on the general database: the copy gets (Cópia) appended to its name and
		// the same 2 fields and 1 parameter.
		visao.clonar();
		assertEquals(2L, valor("renrozo_teste", "SELECT COUNT(*) FROM CAMPO WHERE VISAO_ID = (SELECT ID FROM VISAO WHERE NOME = 'Contas (Cópia)')"));
		assertEquals(1L, valor("renrozo_teste", "SELECT COUNT(*) FROM PARAMETRO WHERE VISAO_ID = (SELECT ID FROM VISAO WHERE NOME = 'Contas (Cópia)')"));

		// A first origin without the category fails; the next one, which has it, still gets the
		// view, and a republished category keeps its parent there.
		sql("renrozo_teste_origem", "INSERT INTO CATEGORIA (ID_EXTERNO, DESCRICAO, CONEXAO_ID, FLAG_ATIVO) VALUES (101, 'Regionais', 100, TRUE)");
		OrigemModel semCategoria = new OrigemModel();
		semCategoria.setDescricao("Filial 2");
		semCategoria.setJndi("jboss/datasources/OrigemTeste2DS");
		semCategoria.setFlagSelecionado(true);
		// Added at index 0 of the list from a fresh OrigemFaces, so the origin that lacks the
		// category is tried first; this relies on it being the same list that selecionarOrigem
		// marked.
		new OrigemFaces().getOrigens().add(0, semCategoria);
		visao.setCrudModel(new VisaoModel(100L));
		visao.detailEvent();
		visao.publicar();
		assertTrue(textos().contains("A categoria Regionais não existe na origem Filial 2"));
		// Counted as exactly 1, so a duplicate copy would also fail the test.
		assertEquals(1L, valor("renrozo_teste_origem", "SELECT COUNT(*) FROM VISAO WHERE ID_EXTERNO = 100"));

		categoria.setCrudModel(new CategoriaModel(101L));
		categoria.detailEvent();
		categoria.publicar();
		assertEquals(100L, valor("renrozo_teste_origem", "SELECT CATEGORIA_ID FROM CATEGORIA WHERE ID_EXTERNO = 101"));
	}

	@Test
	public void visaoIncluidaEAlteradaNoServidorGeralENaOrigem() throws Exception {
		selecionarOrigem();
		// setval moves the origin's view ids past 1000 so they cannot coincide with the general
		// ids. Connection 500 and category 600 stand for general connection and category 100 at
		// the origin through ID_EXTERNO.
		sql("renrozo_teste_origem", "SELECT SETVAL('visao_id_seq', 1000); INSERT INTO CONEXAO (ID, ID_EXTERNO, DESCRICAO, FLAG_ATIVO) VALUES (500, 100, 'Vendas', TRUE);"
				+ " INSERT INTO CATEGORIA (ID, ID_EXTERNO, DESCRICAO, CONEXAO_ID, FLAG_ATIVO) VALUES (600, 100, 'Comercial', 500, TRUE)");
		VisaoFaces faces = new VisaoFaces();
		faces.getCrudModel().setNome("Saldo");
		faces.getCrudModel().getConexaoModel().setId(100L);
		faces.getCrudModel().getCategoriaModel().setId(100L);
		faces.getCrudModel().getModeloJasperModel().setId(1L);
		faces.getCrudModel().setSql("SELECT PRODUTO, VALOR FROM VENDA");
		faces.inserirGeral();
		Object id = valor("renrozo_teste", "SELECT ID FROM VISAO WHERE NOME = 'Saldo'");
		// After inserting, the screen must keep the general id, not the id of the origin copy.
		assertEquals(id, faces.getCrudModel().getId());

		// The origin lost its copy: the update inserts it again, with the origin's own category,
		// and the screen keeps the general record.
		sql("renrozo_teste_origem", "DELETE FROM VISAO WHERE ID_EXTERNO = " + id);
		faces.getCrudModel().setDescricao("Saldos");
		faces.alterarGeral();
		assertEquals(id, faces.getCrudModel().getId());
		// Worked example of the mapping: the model keeps general category 100, while the origin
		// row points at 600, its local category with ID_EXTERNO 100.
		assertEquals(Long.valueOf(100), faces.getCrudModel().getCategoriaModel().getId());
		assertEquals(600L, valor("renrozo_teste_origem", "SELECT CATEGORIA_ID FROM VISAO WHERE ID_EXTERNO = " + id));
		assertEquals("Saldos", valor("renrozo_teste", "SELECT DESCRICAO FROM VISAO WHERE ID = " + id));
	}

	@Test
	public void camposEParametrosLidosDoSqlDaVisao() throws Exception {
		// View 200 is written straight to the general table, with two $P{} parameters, minimo and
		// regiao, in its SQL.
		sql("renrozo_teste", "INSERT INTO VISAO (ID, NOME, CONEXAO_ID, TIPO_VISAO, SQL, FLAG_ATIVO, MODELO_JASPER_ID) VALUES "
				+ "(200, 'Nova', 100, 1, 'SELECT REGIAO, VALOR AS TOTAL FROM VENDA WHERE QUANTIDADE > $P{minimo} AND REGIAO = $P{regiao}', TRUE, 1)");
		VisaoFaces visao = new VisaoFaces();
		visao.setCrudModel(new VisaoModel(200L));
		visao.detailEvent();

		CampoFaces campos = new CampoFaces();
		campos.popularCampos();
		// Field aliases come back lower-case and in select order: REGIAO and the alias TOTAL for
		// VALOR give regiao and total.
		assertEquals(Arrays.asList("regiao", "total"), campos.getGrid().stream().map(CampoModel::getAlias).collect(Collectors.toList()));
		assertEquals(Integer.valueOf(3), campos.getGrid().get(1).getIdClasse());

		ParametroFaces parametros = new ParametroFaces();
		parametros.popularParametros();
		// Two parameters come from the SQL and addParametro appends a third, giving 3.
		parametros.addParametro();
		List<ParametroModel> lidos = parametros.getGrid();
		assertEquals(3, lidos.size());
		// The two parameters read from the SQL get class ids 2 and 1, in list order.
		assertEquals(Integer.valueOf(2), lidos.get(0).getIdClasse());
		assertEquals(Integer.valueOf(1), lidos.get(1).getIdClasse());

		// A decrypt call left open is no longer rewritten: the database reports the SQL error.
		visao.getCrudModel().setSql("SELECT DECRYPT_STRING(REGIAO FROM VENDA");
		campos.popularCampos();
		// Checks only that the last message is not the success text, not its exact wording.
		assertNotEquals(SUCESSO, textos().get(textos().size() - 1));
	}

	@Test
	public void relacionamentoExigeCamposEEntraNaLista() throws Exception {
		RelacionamentoFaces faces = new RelacionamentoFaces();
		// Adding with nothing chosen yields one required-field message per missing input; two of
		// them are checked here.
		faces.addRelacionamento();
		assertTrue(textos().contains("Campo Primário: este valor é obrigatório."));
		assertTrue(textos().contains("Operador: este valor é obrigatório."));

		faces.getConexaoModel().setId(100L);
		// Each load step reads the id set just before it: connection 100, primary view 100,
		// foreign view 101.
		faces.carregarRelacionamentos();
		faces.getVisaoPrimariaModel().setId(100L);
		faces.carregarCamposPrimarios();
		faces.getVisaoEstrangeiraModel().setId(101L);
		faces.carregarCamposEstrangeiros();
		// Picks the second field of the primary view and the first field of the foreign view,
		// whose alias is Produto.
		faces.getCrudModel().setCampoPrimarioModel(faces.getVisaoPrimariaModel().getCampos().get(1));
		faces.getCrudModel().setCampoEstrangeiroModel(faces.getVisaoEstrangeiraModel().getCampos().get(0));
		faces.getCrudModel().setTipoRelacionamento("INNER");
		faces.getCrudModel().setOperador("=");
		// On success, addRelacionamento returns the dashboard path as its navigation outcome.
		assertEquals("/adm/dashboard.xhtml", faces.addRelacionamento());

		faces.carregarRelacionamentos();
		assertEquals(1, faces.getGrid().size());
		assertEquals("Produto", faces.getGrid().get(0).getCampoEstrangeiroModel().getAlias());
	}

	@Test
	public void modeloJasperSalvoAposEnvioDoArquivo() throws Exception {
		Path pasta = Files.createTempDirectory("relatorios");
		// Replaces the base answer, so every getRealPath call resolves to the temporary folder.
		when(servletContext.getRealPath(anyString())).thenReturn(pasta.toString());
		UploadedFile arquivo = mock(UploadedFile.class);
		// A Windows-style full path: the file is saved, and recorded, under vendas.jrxml alone.
		when(arquivo.getFileName()).thenReturn("C:\\modelos\\vendas.jrxml");
		when(arquivo.getContents()).thenReturn("<jasperReport/>".getBytes());

		ModeloJasperFaces faces = new ModeloJasperFaces();
		// Inserting before any upload fails on the missing file name.
		faces.insertEvent();
		assertTrue(textos().contains("Arquivo: este valor é obrigatório."));

		faces.handleFileUploadJrxml(new FileUploadEvent(mock(UIComponent.class), arquivo));
		assertTrue(Files.exists(pasta.resolve("vendas.jrxml")));
		faces.getCrudModel().setDescricao("Vendas");
		faces.getCrudModel().setAltura("595");
		faces.insertEvent();
		// After the upload the bean already holds the file name, so setting the description and
		// height is enough to insert.
		assertEquals("vendas.jrxml", valor("renrozo_teste", "SELECT ARQUIVO FROM MODELO_JASPER WHERE DESCRICAO = 'Vendas'"));
	}
}
