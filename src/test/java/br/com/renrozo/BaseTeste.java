/*
 * Gives each test class freshly built PostgreSQL databases and each test a mocked JSF request.
 * criarBancos runs once per class, before any test. iniciarFaces runs before every test: it
 * replaces the session map, the message list and the response buffer, then wires the mocks so that
 * session calls, added messages and response bytes land in those fields. Subclasses check results
 * with textos, valor and sql.
 */
package br.com.renrozo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.primefaces.context.RequestContext;

/**
 * Test databases made from the shipped script (renrozo_teste with dados.sql, and
 * renrozo_teste_origem and renrozo_teste_origem2 as origins), and a JSF request whose session,
 * messages, servlet context and response are plain maps and buffers.
 */
public abstract class BaseTeste {

	protected static final String URL = "jdbc:postgresql://127.0.0.1:5432/";

	protected Map<String, Object> sessao;
	protected List<FacesMessage> mensagens;
	protected ByteArrayOutputStream resposta;
	protected HttpServletRequest request;
	protected HttpServletResponse response;
	protected ServletContext servletContext;
	protected RequestContext requestContext;

	@BeforeClass
	public static void criarBancos() throws Exception {
		String script = new String(Files.readAllBytes(Paths.get("src/main/sql/renrozo.sql")), "UTF-8");
		// Each database is dropped and created while connected to the postgres maintenance
		// database, because a database cannot be dropped while connected to it; FORCE also ends
		// any other sessions still using it.
		for (String banco : new String[] { "renrozo_teste", "renrozo_teste_origem", "renrozo_teste_origem2" }) {
			try (Connection con = DriverManager.getConnection(URL + "postgres", "postgres", ""); Statement st = con.createStatement()) {
				st.execute("DROP DATABASE IF EXISTS " + banco + " WITH (FORCE)");
				st.execute("CREATE DATABASE " + banco);
			}
			try (Connection con = DriverManager.getConnection(URL + banco, "postgres", ""); Statement st = con.createStatement()) {
				// The whole schema script is sent in one execute call, and the PostgreSQL JDBC
				// driver runs a multi-statement string in order.
				st.execute(script);
			}
		}
		// Fixture rows go only into renrozo_teste, so both origins start with the schema and no
		// data.
		sql("renrozo_teste", new String(Files.readAllBytes(Paths.get("src/test/resources/dados.sql")), "UTF-8"));
	}

	/** Runs SQL on a test database (no parameters: fixtures only). */
	protected static void sql(final String banco, final String comando) throws Exception {
		try (Connection con = DriverManager.getConnection(URL + banco, "postgres", ""); Statement st = con.createStatement()) {
			st.execute(comando);
		}
	}

	/** The first column of the first row of a query on a test database. */
	protected static Object valor(final String banco, final String consulta) throws Exception {
		try (Connection con = DriverManager.getConnection(URL + banco, "postgres", "");
				Statement st = con.createStatement(); ResultSet rs = st.executeQuery(consulta)) {
			// Returns null when the query yields no row; selecionarOrigem in CadastroFacesTest
			// uses this to test for an empty table.
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	@Before
	public void iniciarFaces() throws Exception {
		sessao = new HashMap<>();
		mensagens = new ArrayList<>();
		resposta = new ByteArrayOutputStream();

		FacesContext facesContext = mock(FacesContext.class);
		ExternalContext externalContext = mock(ExternalContext.class);
		request = mock(HttpServletRequest.class);
		response = mock(HttpServletResponse.class);
		servletContext = mock(ServletContext.class);
		HttpSession httpSession = mock(HttpSession.class);

		when(facesContext.getExternalContext()).thenReturn(externalContext);
		when(facesContext.getAttributes()).thenReturn(new HashMap<>());
		// Keeps argument 1, the FacesMessage, and ignores the client id in argument 0, so messages
		// pile up in the order they are added.
		doAnswer(i -> mensagens.add(i.getArgument(1))).when(facesContext).addMessage(any(), any());
		when(externalContext.getSessionMap()).thenReturn(sessao);
		when(externalContext.getRequest()).thenReturn(request);
		when(externalContext.getResponse()).thenReturn(response);
		when(externalContext.getContext()).thenReturn(servletContext);
		when(request.getSession()).thenReturn(httpSession);
		// Both getSession forms return the same mock, so code that asks not to create a session
		// still sees the map.
		when(request.getSession(false)).thenReturn(httpSession);
		when(request.getContextPath()).thenReturn("/renrozo");
		when(request.getServletContext()).thenReturn(servletContext);
		doAnswer(i -> sessao.get(i.getArgument(0))).when(httpSession).getAttribute(anyString());
		doAnswer(i -> sessao.put(i.getArgument(0), i.getArgument(1))).when(httpSession).setAttribute(anyString(), any());
		// Invalidation clears the map instead of replacing it. A getSession call after invalidate,
		// as in AcessoJarServlet, therefore gets the same mock with no attributes.
		doAnswer(i -> {
			sessao.clear();
			return null;
		}).when(httpSession).invalidate();
		// Only the single-byte write is overridden; OutputStream's array write falls back to it,
		// so every written byte reaches resposta.
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			@Override
			public void write(final int b) {
				resposta.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(final WriteListener listener) {
			}
		});
		// Resolves under src/main/webapp with a slash added: getRealPath("/WEB-INF/relatorios")
		// gives the absolute path of src/main/webapp followed by //WEB-INF/relatorios.
		when(servletContext.getRealPath(anyString())).thenAnswer(i -> Paths.get("src/main/webapp").toAbsolutePath() + "/" + i.getArgument(0));

		Contexto.definir(facesContext);
		requestContext = mock(RequestContext.class);
		RequestContext.setCurrentInstance(requestContext, facesContext);
	}

	/** The texts of the messages added so far. */
	protected List<String> textos() {
		List<String> textos = new ArrayList<>();
		for (FacesMessage mensagem : mensagens) {
			textos.add(mensagem.getSummary());
		}
		return textos;
	}

	/**
	 * setCurrentInstance is protected in FacesContext, so this subclass, which is never
	 * instantiated, is the way to install the mock as the current context.
	 */
	private abstract static class Contexto extends FacesContext {
		static void definir(final FacesContext facesContext) {
			setCurrentInstance(facesContext);
		}
	}
}
