package br.com.renrozo.listener;

import javax.faces.FacesException;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpSession;

/**
 *
 * Classe listener para expiração de sessão.
 *
 *
 */
public class RenrozoPhaseListener implements PhaseListener {
	/**
	 * Método para se executado depois da fase.
	 *
	 * @param phaseEvent
	 *            {@link PhaseEvent}.
	 */
	public void afterPhase(final PhaseEvent phaseEvent) {
	}

	/**
	 * Método para se executado antes da fase.
	 *
	 * @param phaseEvent
	 *            {@link PhaseEvent}.
	 */
	public void beforePhase(final PhaseEvent phaseEvent) {
		// Runs before RESTORE_VIEW, so no saved view state has been restored yet.
		final FacesContext facesContext = phaseEvent.getFacesContext();
		final ExternalContext externalContext = facesContext.getExternalContext();
		// Passing false avoids creating a session here; a new session means the earlier one no
		// longer exists.
		final HttpSession session = (HttpSession) externalContext.getSession(false);

		final boolean sessaoInvalida = session == null || session.isNew();

		// Any request parameter counts as a postback, so a GET with a query string also qualifies.
		final boolean existePostBack = !externalContext.getRequestParameterMap().isEmpty();

		if (existePostBack && sessaoInvalida) {
			final ViewHandler viewHandler = facesContext.getApplication().getViewHandler();
			final UIViewRoot viewRoot = viewHandler.createView(facesContext, facesContext.getExternalContext().getRequestServletPath());
			facesContext.setViewRoot(viewRoot);
			facesContext.renderResponse();
			try {
				// responseComplete skips the remaining phases, so the posted data is never applied
				// to the freshly created view.
				viewHandler.renderView(facesContext, viewRoot);
				facesContext.responseComplete();
			} catch (final Throwable e) {
				// Any failure while rendering surfaces as a FacesException carrying the
				// expired-session message.
				throw new FacesException("Sessão expirada!", e);
			}
		}

	}

	/**
	 * Método para se executado na fase.
	 *
	 * @return {@link PhaseId}.
	 */
	public PhaseId getPhaseId() {
		return PhaseId.RESTORE_VIEW;
	}
}
