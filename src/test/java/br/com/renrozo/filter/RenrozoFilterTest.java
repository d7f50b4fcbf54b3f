/*
 * Calls RenrozoFilter.doFilter with mocked requests whose servlet path and URI come from one path
 * under a fixed context. All requests share one session and one response mock. Redirects are
 * checked on that shared response, so each verify counts every call made so far in the test.
 */
package br.com.renrozo.filter;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * Requests without a signed-in user go to the login page of their side.
 */
public class RenrozoFilterTest {

	/**
	 * Shared across the calls in a test, so verify counts add up: after the third call the web
	 * login redirect is expected twice.
	 */
	private final HttpServletResponse response = mock(HttpServletResponse.class);
	private final FilterChain chain = mock(FilterChain.class);
	private final HttpSession session = mock(HttpSession.class);

	/**
	 * The session returns null for usuarioRenrozo unless it is stubbed, as Mockito does for
	 * unstubbed methods, so these requests count as signed out.
	 */
	private HttpServletRequest request(final String caminho) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getServletPath()).thenReturn(caminho);
		when(request.getRequestURI()).thenReturn("/renrozo" + caminho);
		when(request.getContextPath()).thenReturn("/renrozo");
		when(request.getSession()).thenReturn(session);
		return request;
	}

	@Test
	public void semUsuarioVaiParaOLoginDoLado() throws Exception {
		RenrozoFilter filter = new RenrozoFilter();

		// A path under adm goes to the admin login.
		filter.doFilter(request("/adm/dashboard.xhtml"), response, chain);
		verify(response).sendRedirect("/renrozo/adm/login.xhtml");

		// Any other path, even the root, goes to the web login.
		filter.doFilter(request("/"), response, chain);
		verify(response).sendRedirect("/renrozo/web/login.xhtml");

		// A path with both words is redirected once.
		filter.doFilter(request("/web/admin.xhtml"), response, chain);
		// Two web redirects and still one admin redirect, so /web/admin.xhtml goes only to the web
		// login.
		verify(response, times(2)).sendRedirect("/renrozo/web/login.xhtml");
		verify(response).sendRedirect("/renrozo/adm/login.xhtml");

		HttpServletRequest login = request("/adm/login.xhtml");
		// The login page itself passes down the chain with no user; otherwise its own redirect
		// would loop.
		filter.doFilter(login, response, chain);
		verify(chain).doFilter(login, response);
	}

	@Test
	public void comUsuarioPassa() throws Exception {
		// Any non-null attribute counts as signed in.
		when(session.getAttribute("usuarioRenrozo")).thenReturn(new Object());
		HttpServletRequest request = request("/web/dashboard.xhtml");

		new RenrozoFilter().doFilter(request, response, chain);

		verify(chain).doFilter(request, response);
		verify(response, never()).sendRedirect("/renrozo/web/login.xhtml");
	}
}
