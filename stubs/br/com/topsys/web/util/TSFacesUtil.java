/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.web.util;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Static access to the current JSF request: messages, session objects and managed beans.
 */
public final class TSFacesUtil {

	private TSFacesUtil() {
	}

	public static FacesContext getFacesContext() {
		return FacesContext.getCurrentInstance();
	}

	public static HttpServletRequest getRequest() {
		return (HttpServletRequest) getFacesContext().getExternalContext().getRequest();
	}

	public static HttpServletResponse getResponse() {
		return (HttpServletResponse) getFacesContext().getExternalContext().getResponse();
	}

	public static ServletContext getServletContext() {
		return (ServletContext) getFacesContext().getExternalContext().getContext();
	}

	public static void addErrorMessage(final String mensagem) {
		addErrorMessage(null, mensagem);
	}

	public static void addErrorMessage(final String clientId, final String mensagem) {
		getFacesContext().addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, mensagem, mensagem));
	}

	public static void addInfoMessage(final String mensagem) {
		addInfoMessage(null, mensagem);
	}

	public static void addInfoMessage(final String clientId, final String mensagem) {
		getFacesContext().addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_INFO, mensagem, mensagem));
	}

	public static void addObjectInSession(final String nome, final Object objeto) {
		getFacesContext().getExternalContext().getSessionMap().put(nome, objeto);
	}

	public static Object getObjectInSession(final String nome) {
		return getFacesContext().getExternalContext().getSessionMap().get(nome);
	}

	public static void removeObjectInSession(final String nome) {
		getFacesContext().getExternalContext().getSessionMap().remove(nome);
	}

	public static Object getManagedBeanInSession(final String nome) {
		return getObjectInSession(nome);
	}

	public static void removeManagedBeanInSession(final String nome) {
		removeObjectInSession(nome);
	}

	/**
	 * Drops the bean from the view and the session, so the next reference creates it anew.
	 */
	public static void resetManagedBean(final String nome) {
		if (getFacesContext().getViewRoot() != null) {
			getFacesContext().getViewRoot().getViewMap().remove(nome);
		}
		removeObjectInSession(nome);
	}

	/**
	 * Tells how many rows a search returned.
	 */
	public static void gerarResultadoLista(final List<?> lista) {
		int quantidade = lista == null ? 0 : lista.size();
		if (quantidade == 0) {
			addInfoMessage("A pesquisa não retornou nenhuma ocorrência");
		} else {
			addInfoMessage("A pesquisa retornou " + quantidade + (quantidade == 1 ? " ocorrência" : " ocorrências"));
		}
	}
}
