/*
 * Calls RenrozoPhaseListener.beforePhase with a RESTORE_VIEW event whose mocked context describes
 * a JSF postback: a ViewState parameter, the dashboard path and an existing session. When the
 * session reports itself as new, the listener must render a fresh view and complete the response.
 * Otherwise it must leave the lifecycle alone.
 */
package br.com.renrozo.listener;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Collections;

import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.lifecycle.Lifecycle;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * A post that arrives on a new session renders the page afresh instead of being applied.
 */
public class RenrozoPhaseListenerTest {

	private final FacesContext facesContext = mock(FacesContext.class);
	private final ViewHandler viewHandler = mock(ViewHandler.class);
	private final HttpSession session = mock(HttpSession.class);

	/**
	 * Wires the mocks for each test. createView returns a real UIViewRoot so the listener has a
	 * view to render.
	 */
	private PhaseEvent postagem() {
		ExternalContext externalContext = mock(ExternalContext.class);
		Application application = mock(Application.class);
		when(facesContext.getExternalContext()).thenReturn(externalContext);
		when(facesContext.getApplication()).thenReturn(application);
		when(application.getViewHandler()).thenReturn(viewHandler);
		// getSession(false) returns the session without creating one.
		when(externalContext.getSession(false)).thenReturn(session);
		// The ViewState parameter is what marks the request as a postback.
		when(externalContext.getRequestParameterMap()).thenReturn(Collections.singletonMap("javax.faces.ViewState", "1"));
		when(externalContext.getRequestServletPath()).thenReturn("/web/dashboard.xhtml");
		when(viewHandler.createView(facesContext, "/web/dashboard.xhtml")).thenReturn(new UIViewRoot());
		return new PhaseEvent(facesContext, PhaseId.RESTORE_VIEW, mock(Lifecycle.class));
	}

	@Test
	public void postagemEmSessaoNovaRenderizaDeNovo() throws Exception {
		PhaseEvent evento = postagem();
		// A new session models a post arriving on a session the server has only just created.
		when(session.isNew()).thenReturn(true);

		new RenrozoPhaseListener().beforePhase(evento);

		verify(viewHandler).renderView(any(), any());
		// responseComplete ends the lifecycle, so the posted values are not applied.
		verify(facesContext).responseComplete();
	}

	@Test
	public void postagemEmSessaoExistenteSegue() throws Exception {
		PhaseEvent evento = postagem();

		// isNew is left unstubbed, so Mockito returns false and the session counts as existing.
		new RenrozoPhaseListener().beforePhase(evento);

		verify(viewHandler, never()).renderView(any(), any());
		verify(facesContext, never()).responseComplete();
	}
}
