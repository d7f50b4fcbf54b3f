package br.com.renrozo.filter;

import br.com.topsys.util.TSUtil;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Filtro responsável por direcionar acessos sem usuário na sessão para a página
 * de login.
 * 
 */
public class RenrozoFilter implements Filter {
	/** {@link Boolean} indicando se as mensagens devem ser exibidas. */
	private static final boolean debug = false;

	/** {@link FilterConfig}. */
	private FilterConfig filterConfig = null;

	/**
	 * Lógica realizada por este filtro antes do processamento da aplicação.
	 * 
	 * @param requestParam
	 *            - {@link ServletRequest}.
	 * @param responseParam
	 *            - {@link ServletResponse}.
	 * @throws IOException
	 *             - {@link IOException}.
	 * @throws ServletException
	 *             - {@link ServletException}.
	 */
	@SuppressWarnings("unused")
	private void doBeforeProcessing(final RequestWrapper requestParam, final ResponseWrapper responseParam) throws IOException, ServletException {
	}

	/**
	 * Lógica realizada por este filtro após o processamento da aplicação.
	 * 
	 * @param requestParam
	 *            - {@link ServletRequest}.
	 * @param responseParam
	 *            - {@link ServletResponse}.
	 * @throws IOException
	 *             - {@link IOException}.
	 * @throws ServletException
	 *             - {@link ServletException}.
	 */
	@SuppressWarnings("unused")
	private void doAfterProcessing(final RequestWrapper requestParam, final ResponseWrapper responseParam) throws IOException, ServletException {
	}

	/**
	 * Verifica se o usuário está logado e lança um redirect para a página de
	 * acordo com o contexto.
	 * 
	 * @param requestParam
	 *            - {@link ServletRequest}.
	 * @param responseParam
	 *            - {@link ServletResponse}.
	 * @param chain
	 *            - {@link FilterChain}.
	 * @throws IOException
	 *             - {@link IOException}.
	 * @throws ServletException
	 *             - {@link ServletException}.
	 */
	public void doFilter(final ServletRequest requestParam, final ServletResponse responseParam, final FilterChain chain)
			throws IOException, ServletException {
		// The casts are unchecked, so this filter only works when it is mapped to HTTP requests.
		final HttpServletRequest req = (HttpServletRequest) requestParam;
		final HttpServletResponse response = (HttpServletResponse) responseParam;
		// This is the path inside the context. For example, servlet path "/web" and path info
		// "/login.xhtml" give "/web/login.xhtml"; a null path info adds nothing.
		final String caminho = req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo());

		// A request passes if the session holds either attribute, or if its path ends in
		// "login.xhtml" in any folder. getSession() without arguments creates a session when none
		// exists, so this check always leaves one behind.
		if ((!TSUtil.isEmpty(req.getSession())
				&& (!TSUtil.isEmpty(req.getSession().getAttribute("usuarioRenrozo")) || !TSUtil
						.isEmpty(req.getSession().getAttribute("grupoRenrozo")))) || caminho.endsWith("login.xhtml")) {
			// Both encodings are set before the chain runs, because a request encoding only
			// applies to parameters that have not been parsed yet.
			responseParam.setCharacterEncoding("UTF-8");
			requestParam.setCharacterEncoding("UTF-8");
			chain.doFilter(requestParam, responseParam);
		} else {
			// The request URI excludes the query string, so "web" and "adm" are matched against
			// the path only, at any position in it; a path holding both goes to the web login.
			if (req.getRequestURI().equals("/renrozo/") || req.getRequestURI().contains("web")) {
				response.sendRedirect(req.getContextPath() + "/web/login.xhtml");
			} else if (req.getRequestURI().contains("adm")) {
				response.sendRedirect(req.getContextPath() + "/adm/login.xhtml");
			}
			// A blocked request that matches neither test gets no redirect and is not passed down
			// the chain, so its response stays empty.
		}
	}

	/**
	 * Obtem {@link FilterConfig}.
	 * 
	 * @return {@link FilterConfig}.
	 */
	public FilterConfig getFilterConfig() {
		return (this.filterConfig);
	}

	/**
	 * Altera {@link FilterConfig}.
	 * 
	 * @param filterConfig
	 *            - {@link FilterConfig}.
	 */
	public void setFilterConfig(final FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

	/**
	 * Destroys this filter (called by the WebContainer).
	 * 
	 * @see Filter#destroy()
	 */
	public void destroy() {
	}

	/**
	 * Launched by the WebContainer AT STARTUP.
	 * 
	 * @see Filter#init(FilterConfig)
	 **/
	public void init(final FilterConfig filterConfigParam) {
		// The container calls this once before any request is filtered; log depends on the config
		// stored here.
		this.filterConfig = filterConfigParam;
	}

	/**
	 * Obtem como {@link String}.
	 * 
	 * @return {@link String}.
	 */
	@Override
	public String toString() {
		// Before init the config is null, so only the plain name is returned.
		if (this.filterConfig == null) {
			return ("RenrozoFilter()");
		}
		final StringBuffer sb = new StringBuffer("RenrozoFilter(");
		sb.append(this.filterConfig);
		sb.append(")");
		return (sb.toString());
	}

	/**
	 * Processing errors.
	 * 
	 * @param t
	 *            - {@link Throwable}.
	 * @param responseParam
	 *            - {@link ServletResponse}.
	 */
	private void sendProcessingError(final Throwable t, final ServletResponse responseParam) {
		final String stackTrace = getStackTrace(t);

		if ((stackTrace != null) && (!stackTrace.equals(""))) {
			try {
				responseParam.setContentType("text/html");
				final PrintStream ps = new PrintStream(responseParam.getOutputStream());
				final PrintWriter pw = new PrintWriter(ps);
				pw.print("<html>\n<head>\n<title>Error</title>\n</head>\n<body>\n"); // NOI18N
				pw.print("<h1>The resource did not process correctly</h1>\n<pre>\n");
				pw.print(stackTrace);
				pw.print("</pre></body>\n</html>"); // NOI18N
				pw.close();
				ps.close();
				responseParam.getOutputStream().close();
			} catch (final Exception ex) {
			}
		} else {
			try {
				final PrintStream ps = new PrintStream(responseParam.getOutputStream());
				t.printStackTrace(ps);
				ps.close();
				responseParam.getOutputStream().close();
			} catch (final Exception ex) {
			}
		}
	}

	/**
	 * Obtem {@link String} de uma stacktrace.
	 * 
	 * @param t
	 *            - {@link Throwable}.
	 * @return {@link String}.
	 */
	public static String getStackTrace(final Throwable t) {
		// Returns null if writing the trace fails, because the exception is swallowed.
		String stackTrace = null;
		try {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			pw.close();
			sw.close();
			stackTrace = sw.getBuffer().toString();
		} catch (final Exception ex) {
		}
		return stackTrace;
	}

	/**
	 * Realiza a escrita do log de acordo com {@link FilterConfig}.
	 * 
	 * @param msg
	 *            - {@link String}.
	 */
	public void log(final String msg) {
		// Precondition: init must have run, since the config is dereferenced directly.
		this.filterConfig.getServletContext().log(msg);
	}

	/**
	 * Classe modelo para {@link HttpServletResponseWrapper}.
	 * 
	 */
	class ResponseWrapper extends HttpServletResponseWrapper {
		/**
		 * Construtor e Filtro responsável por direcionar acessos sem usuário na
		 * sessão para a página de login.
		 * 
		 * @param responseParam
		 *            - {@link HttpServletResponse}.
		 */
		public ResponseWrapper(final HttpServletResponse responseParam) {
			super(responseParam);
		}
	}

	/**
	 * Classe modelo para {@link HttpServletRequestWrapper}.
	 * 
	 */
	class RequestWrapper extends HttpServletRequestWrapper {
		/** {@link Hashtable} com parâmetros locais. */
		protected Hashtable localParams = null;

		/**
		 * Construtor e Filtro responsável por direcionar acessos sem usuário na
		 * sessão para a página de login.
		 * 
		 * @param request
		 *            - {@link HttpServletRequest}.
		 */
		public RequestWrapper(final HttpServletRequest request) {
			super(request);
		}

		/**
		 * Altero parâmetro.
		 * 
		 * @param param
		 *            - {@link String}.
		 * @param value
		 *            - {@link String[]}.
		 */
		public void setParameter(final String param, final String[] value) {

			// The first write copies every parameter of the wrapped request into a local table.
			// From then on all reads come from that table, so the wrapped request is no longer
			// consulted.
			if (this.localParams == null) {
				this.localParams = new Hashtable();
				final Map p = getRequest().getParameterMap();
				for (final Iterator i = p.keySet().iterator(); i.hasNext();) {
					final Object key = i.next();
					final Object val = p.get(key);
					this.localParams.put(key, val);
				}
			}
			// Hashtable rejects null keys and values, so neither param nor value may be null.
			this.localParams.put(param, value);

		}

		/**
		 * Obtem parâmetro.
		 * 
		 * @param param
		 *            - {@link String}.
		 * @return {@link String}.
		 */
		@Override
		public String getParameter(final String param) {

			// Until a parameter is set, reads go straight to the wrapped request.
			if (this.localParams == null) {
				return getRequest().getParameter(param);
			}
			final Object val = this.localParams.get(param);
			// Copied values are String[] taken from the parameter map. For an array only the first
			// element is returned, as the servlet API does for multi-valued parameters.
			if (val instanceof String) {
				return (String) val;
			} else if (val instanceof String[]) {
				final String[] values = (String[]) val;

				return values[0];
			} else {
				return (val == null) ? null : val.toString();
			}
		}

		/**
		 * Obtem {@link String[]} de parâmetro.
		 * 
		 * @param param
		 *            - {@link String}.
		 * @return {@link String[]}.
		 */
		@Override
		public String[] getParameterValues(final String param) {

			if (this.localParams == null) {
				return getRequest().getParameterValues(param);
			}
			return (String[]) this.localParams.get(param);

		}

		/**
		 * Obtem {@link Enumeration} de nomes de parâmetros.
		 * 
		 * @return {@link Enumeration}.
		 */
		public Enumeration getParameterNames() {

			if (this.localParams == null) {
				return getRequest().getParameterNames();
			}
			// Enumerates only the local table, which holds the copied names plus any names set
			// later.
			return this.localParams.keys();

		}

		/**
		 * Obtem {@link Map} de parâmetros.
		 * 
		 * @return {@link Map}.
		 */
		public Map getParameterMap() {
			if (this.localParams == null) {
				return getRequest().getParameterMap();
			}
			// Returns the live local table, so changes made through this map are seen by later
			// reads.
			return this.localParams;
		}
	}
}
