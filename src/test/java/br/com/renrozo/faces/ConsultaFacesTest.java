/*
 * Drives ConsultaFaces end to end against the test database. A user placed in the shared sessao
 * map decides which connections and tree a ConsultaFaces created afterwards exposes, and selecting
 * the first leaf loads a view whose parameters the tests then fill. Printing hands off to
 * ExecucaoConsultaServlet by position, and ExibicaoRelatorioServlet writes the finished PDF. Other
 * tests cover grouping, Excel export, the jump to the admin screen, entry by group through
 * AcessoJarServlet and JasperUtil building a report by id. The helpers walk the PrimeFaces
 * TreeNode by child indexes and find parameters by name, so the database contents must keep that
 * order and those names.
 */
package br.com.renrozo.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import br.com.renrozo.BaseTeste;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.CategoriaModel;
import br.com.renrozo.model.GrupoModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.RelatorioExibicaoModel;
import br.com.renrozo.model.UsuarioModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.servlet.AcessoJarServlet;
import br.com.renrozo.servlet.ExecucaoConsultaServlet;
import br.com.renrozo.servlet.ExibicaoRelatorioServlet;
import br.com.renrozo.util.JasperUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;
import javax.faces.component.behavior.Behavior;
import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;

import net.sf.jasperreports.engine.JasperReport;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;
import org.primefaces.component.tabview.Tab;
import org.primefaces.event.NodeSelectEvent;
import org.primefaces.event.TabCloseEvent;
import org.primefaces.model.TreeNode;

/**
 * The web report browser through consultaRenrozoFaces and the servlets, as the dashboard joins them.
 */
public class ConsultaFacesTest extends BaseTeste {

	/** joao, of group Vendedores, signed in. */
	private ConsultaFaces entrar() {
		// Only the id is set; the assertions below rely on id 100 reaching one connection whose
		// tree is Comercial > Regionais > Vendas por região.
		UsuarioModel usuario = new UsuarioModel();
		usuario.setId(100L);
		// Stored before the constructor, because the tests read the connections and the tree
		// straight after construction with no other call.
		sessao.put("usuarioRenrozo", usuario);
		return new ConsultaFaces();
	}

	/**
	 * Labels the direct children only: a view by its name, and anything else is cast to
	 * CategoriaModel, so a node holding any other data type throws ClassCastException.
	 */
	private static List<String> nomes(final TreeNode no) {
		return no.getChildren().stream().map(filho -> filho.getData() instanceof VisaoModel ? ((VisaoModel) filho.getData()).getNome()
				: ((CategoriaModel) filho.getData()).getDescricao()).collect(Collectors.toList());
	}

	/**
	 * Follows child indexes from the given node: (raiz, 0, 0, 0) takes the first child three times
	 * over, down to the first view. With no indexes it returns the node itself, and an index past
	 * the children throws IndexOutOfBoundsException.
	 */
	private static TreeNode filho(final TreeNode no, final int... caminho) {
		TreeNode atual = no;
		for (int i : caminho) {
			atual = atual.getChildren().get(i);
		}
		return atual;
	}

	/** Selects the view Vendas por região in the tree. */
	private ConsultaFaces abrirVendas() {
		ConsultaFaces faces = entrar();
		// Path 0,0,0 is the view asserted in the first test; the two mocks only satisfy the event
		// constructor.
		faces.onNodeSelect(new NodeSelectEvent(mock(UIComponent.class), mock(Behavior.class), filho(faces.getConexaoModel().getArvore(), 0, 0, 0)));
		return faces;
	}

	private static ParametroModel parametro(final ConsultaFaces faces, final String nome) {
		// findFirst().get() throws NoSuchElementException when the open view has no parameter of
		// that name, so a renamed parameter fails here rather than at an assertion.
		return faces.getConexaoModel().getVisaoModel().getParametros().stream().filter(p -> nome.equals(p.getNome())).findFirst().get();
	}

	private static List<Object> valores(final ParametroModel parametro) {
		// Values, not labels, in list order; for situacao the value 'A' shows the label 'Ativo'.
		return parametro.getCombo().stream().map(item -> item.getValue()).collect(Collectors.toList());
	}

	private static long threadsDePool() {
		// Counts live threads whose name starts with the prefix that the JDK's default Executors
		// thread factory gives. Comparing the count before and after a run shows whether a thread
		// outlived it.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
	}

	private static long conexoesAbertas() throws Exception {
		// Counts every session that pg_stat_activity lists for the test database, not only this
		// code's, so tests compare it with an earlier reading instead of a fixed number.
		return (Long) valor("renrozo_teste", "SELECT COUNT(*) FROM PG_STAT_ACTIVITY WHERE DATNAME = 'renrozo_teste'");
	}

	@Test
	public void arvoreSoTemCategoriasEVisoesDosGruposDoUsuario() {
		ConsultaFaces faces = entrar();

		// One connection, and exactly one category, subcategory and view, so categories and views
		// of other groups are left out.
		assertEquals(1, faces.getConexoes().size());
		TreeNode raiz = faces.getConexaoModel().getArvore();
		assertEquals(Arrays.asList("Comercial"), nomes(raiz));
		assertEquals(Arrays.asList("Regionais"), nomes(filho(raiz, 0)));
		assertEquals(Arrays.asList("Vendas por região"), nomes(filho(raiz, 0, 0)));
		assertEquals("visao", filho(raiz, 0, 0, 0).getType());

		// When no view matches the description, the rebuilt tree has no children at all, not even
		// empty categories.
		faces.setDescricaoRelatorio("inexistente");
		faces.pesquisarRelatorio();
		assertTrue(faces.getConexaoModel().getArvore().getChildren().isEmpty());
	}

	@Test
	public void visaoAbertaTrazListasPadroesEListaDependente() {
		ConsultaFaces faces = abrirVendas();

		// regiao and situacao are filled as soon as the view opens, while produto stays empty
		// because its list depends on regiao.
		assertEquals(Arrays.asList("Norte", "Sul"), valores(parametro(faces, "regiao")));
		assertTrue(valores(parametro(faces, "produto")).isEmpty());
		assertEquals(Arrays.asList("A", "I"), valores(parametro(faces, "situacao")));
		assertEquals("Ativo", parametro(faces, "situacao").getCombo().get(0).getLabel());
		assertEquals("A", parametro(faces, "situacao").getRespostaEscolhida());
		// Compared as dd/MM/yyyy, so only the day of the default date matters.
		SimpleDateFormat dia = new SimpleDateFormat("dd/MM/yyyy");
		assertEquals(dia.format(new Date()), dia.format(parametro(faces, "data").getDataEscolhida()));

		// Choosing Norte and reloading from regiao fills the dependent produto list.
		parametro(faces, "regiao").setRespostaEscolhida("Norte");
		faces.populaLovParametro(parametro(faces, "regiao"));
		assertEquals(Arrays.asList("Arroz", "Feijao"), valores(parametro(faces, "produto")));
	}

	@Test
	public void imprimirExigeObrigatorioEGeraOPdfNaAba() throws Exception {
		ConsultaFaces faces = abrirVendas();
		// With minimo unset, validation stops the print: the first message names the field and no
		// report is added.
		faces.imprimir();
		assertEquals("Quantidade mínima: Campo obrigatório", textos().get(0));
		assertTrue(faces.getConexaoModel().getRelatorios().isEmpty());

		// Once the required value is set, imprimir sends the browser to the execution servlet, and
		// posicao=1 is fed back to that servlet below as the request parameter.
		parametro(faces, "minimo").setInteiroEscolhido(5L);
		faces.imprimir();
		verify(requestContext).execute("window.location.href='/renrozo/executarConsulta?posicao=1'");

		// The servlets get the bean through this session key, so it must be stored before they
		// run.
		sessao.put("consultaRenrozoFaces", faces);
		when(request.getMethod()).thenReturn("GET");
		when(request.getParameter("posicao")).thenReturn("1");
		// The thread count is taken before the servlet starts the report.
		long pools = threadsDePool();
		// The servlet answers at once with a redirect, and the report finishes later, hence the
		// polling below.
		new ExecucaoConsultaServlet().service(request, response);
		verify(response).sendRedirect("web/dashboard.xhtml");

		RelatorioExibicaoModel relatorio = faces.getConexaoModel().getRelatorios().get(0);
		// Waits up to 600 × 100 ms = 60 s for the report to be marked for display.
		for (int i = 0; i < 600 && !relatorio.isExibir(); i++) {
			Thread.sleep(100);
		}
		assertNull(relatorio.getErro());
		// The thread that ran the report ends with it.
		for (int i = 0; i < 50 && threadsDePool() > pools; i++) {
			Thread.sleep(100);
		}
		// The loop above allows 50 × 100 ms = 5 s. Equality, rather than <=, also catches a pool
		// thread that is left running.
		assertEquals(pools, threadsDePool());
		// The same request mocks are used, so posicao is still 1.
		new ExibicaoRelatorioServlet().service(request, response);
		// ISO-8859-1 maps each byte to one char, so the %PDF header reads back unchanged.
		assertTrue(resposta.toString(StandardCharsets.ISO_8859_1.name()).startsWith("%PDF"));

		// A tab with id relatorio1 is enough for fecharAba to drop the only open report.
		Tab aba = new Tab();
		aba.setId("relatorio1");
		faces.fecharAba(new TabCloseEvent(aba, mock(Behavior.class), aba));
		assertTrue(faces.getConexaoModel().getRelatorios().isEmpty());
	}

	@Test
	public void agruparRelatorioGeraPdfComUmaPaginaPorGrupo() {
		ConsultaFaces faces = abrirVendas();
		// minimo is set so imprimir passes validation and opens the report.
		parametro(faces, "minimo").setInteiroEscolhido(1L);
		faces.imprimir();
		RelatorioExibicaoModel relatorio = faces.getConexaoModel().getRelatorios().get(0);
		// The first available field is assumed to be regiao, and moving it from source to target
		// picks it for grouping.
		CampoModel regiao = relatorio.getCamposAgrupamento().getSource().get(0);
		relatorio.getCamposAgrupamento().getSource().remove(regiao);
		relatorio.getCamposAgrupamento().getTarget().add(regiao);
		// A new page per group, so the page count equals the number of regions.
		relatorio.getConfiguracaoRelatorioModel().setFlagNovaPagina(true);

		faces.setRelatorioExibicaoModel(relatorio);
		// agruparRelatorio returns the dashboard outcome and leaves the regenerated PDF in
		// getDados.
		assertEquals("/web/dashboard.xhtml", faces.agruparRelatorio());

		String pdf = new String(relatorio.getDados(), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF"));
		// '/Count 2' is the page count in the PDF page tree, which means two groups here, one per
		// page.
		assertTrue(pdf.contains("/Count 2"));
	}

	@Test
	public void exportarExcelEscreveAPlanilha() throws Exception {
		ConsultaFaces faces = abrirVendas();
		parametro(faces, "minimo").setInteiroEscolhido(5L);
		// Sessions are counted before the export so that a connection left open shows as an
		// increase.
		long conexoes = conexoesAbertas();

		faces.exportarExcel();
		// The connection the sheet was filled from is closed.
		for (int i = 0; i < 50 && conexoesAbertas() > conexoes; i++) {
			Thread.sleep(100);
		}
		// <= rather than ==, because other sessions on the database may close meanwhile.
		assertTrue(conexoesAbertas() <= conexoes);

		// The attachment header makes the browser download the sheet under the view's file name.
		verify(response).setHeader("Content-Disposition", "attachment; filename=Vendas_Regiao.xls");
		List<String> celulas = new ArrayList<>();
		// Reads resposta back as an HSSF (.xls) workbook and flattens every cell of the first
		// sheet to text.
		for (Row linha : new HSSFWorkbook(new ByteArrayInputStream(resposta.toByteArray())).getSheetAt(0)) {
			for (Cell celula : linha) {
				celulas.add(celula.toString());
			}
		}
		// The sheet must hold Feijao but not Milho, which the data and the minimo of 5 set above
		// decide.
		assertTrue(celulas.contains("Feijao"));
		assertFalse(celulas.contains("Milho"));
	}

	@Test
	public void editarRelatorioLevaAVisaoNaManutencao() {
		ConsultaFaces faces = abrirVendas();

		// Returns the admin login outcome and leaves the view id in the session under visaoId.
		assertEquals("logarRenrozoAdm", faces.editarRelatorio(faces.getConexaoModel().getVisaoModel()));
		assertEquals(100L, sessao.get("visaoId"));

		// A MenuFaces reset after that opens on the view maintenance screen.
		MenuFaces menu = new MenuFaces();
		menu.clearFields();
		assertEquals("/adm/telas/visao.xhtml", menu.getTela());
	}

	@Test
	public void entradaDoJarAbreAArvoreDoGrupo() throws Exception {
		RequestDispatcher dispatcher = mock(RequestDispatcher.class);
		when(request.getRequestDispatcher("/web/dashboard.xhtml")).thenReturn(dispatcher);
		when(request.getMethod()).thenReturn("GET");
		// The servlet reads group 77 from the request and forwards to the dashboard.
		when(request.getParameter("grupo")).thenReturn("77");
		HttpServlet entrada = new AcessoJarServlet();

		entrada.service(request, response);
		verify(dispatcher).forward(request, response);
		// A bean created after the servlet picks up the group that the servlet stored.
		ConsultaFaces faces = new ConsultaFaces();

		assertEquals("Parceiro", ((GrupoModel) sessao.get("grupoRenrozo")).getDescricao());
		// Connection 100 and a Financeiro > Contas tree come from group 77.
		assertEquals(Long.valueOf(100), faces.getConexaoModel().getId());
		assertEquals(Arrays.asList("Financeiro"), nomes(faces.getConexaoModel().getArvore()));
		assertEquals(Arrays.asList("Contas"), nomes(filho(faces.getConexaoModel().getArvore(), 0)));

		// Entry with group 78 removes the group from the session, and a new bean then has null
		// connections, not an empty list.
		when(request.getParameter("grupo")).thenReturn("78");
		entrada.service(request, response);
		faces = new ConsultaFaces();
		assertNull(faces.getConexoes());
		assertNull(sessao.get("grupoRenrozo"));
	}

	@Test
	public void relatorioPorIdUsaOAgrupamentoPadrao() throws Exception {
		// gerarRelatorioPorId fills this map as it runs, so it is read after the call.
		HashMap<String, Object> parametros = new HashMap<>();

		JasperReport relatorio = new JasperUtil().gerarRelatorioPorId(101L, parametros);

		assertNotNull(relatorio);
		// Report 101 is built with one group, Produto, from its default grouping.
		assertEquals(1, relatorio.getGroups().length);
		assertEquals("Produto", relatorio.getGroups()[0].getName());
		// TITULO receives the title, and no PARAMETROS entry is added.
		assertEquals("Contas", parametros.get("TITULO"));
		assertFalse(parametros.containsKey("PARAMETROS"));
	}
}
