/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.web.faces;

import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.exception.TSSystemException;
import br.com.topsys.web.util.TSFacesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Base of the managed beans. Pages call the public *Event actions, which run the protected
 * find/detail/insert/update/delete of the subclass.
 */
public abstract class TSMainFaces implements Serializable {

	private boolean defaultMessage;

	private boolean clearFields;

	private interface Acao {
		String executar() throws TSApplicationException;
	}

	protected void clearFields() {
	}

	protected String find() {
		return null;
	}

	protected String detail() {
		return null;
	}

	protected String insert() throws TSApplicationException {
		return null;
	}

	protected String update() throws TSApplicationException {
		return null;
	}

	protected String delete() throws TSApplicationException {
		return null;
	}

	public String findEvent() {
		return executar(this::find, false);
	}

	public String detailEvent() {
		return executar(this::detail, false);
	}

	public String insertEvent() {
		return executar(this::insert, true);
	}

	public String updateEvent() {
		return executar(this::update, true);
	}

	public String deleteEvent() {
		return executar(this::delete, true);
	}

	/**
	 * Runs the action; on success adds the default message and clears the fields when they are
	 * set, on a TSApplicationException shows its message.
	 */
	private String executar(final Acao acao, final boolean persistencia) {
		this.defaultMessage = persistencia;
		this.clearFields = persistencia;
		try {
			String retorno = acao.executar();
			if (this.defaultMessage) {
				addInfoMessage("Operação realizada com sucesso");
			}
			if (this.clearFields) {
				clearFields();
			}
			return retorno;
		} catch (TSApplicationException e) {
			throwException(e);
			return null;
		}
	}

	protected void throwException(final TSApplicationException e) {
		addErrorMessage(e.getMessage());
	}

	protected void addErrorMessage(final String mensagem) {
		TSFacesUtil.addErrorMessage(mensagem);
	}

	protected void addInfoMessage(final String mensagem) {
		TSFacesUtil.addInfoMessage(mensagem);
	}

	protected void addObjectInSession(final String nome, final Object objeto) {
		TSFacesUtil.addObjectInSession(nome, objeto);
	}

	protected void setDefaultMessage(final boolean defaultMessage) {
		this.defaultMessage = defaultMessage;
	}

	protected void setClearFields(final boolean clearFields) {
		this.clearFields = clearFields;
	}

	/**
	 * One item per element: the value and label are the named properties.
	 */
	protected List<SelectItem> initCombo(final List<?> lista, final String valor, final String rotulo) {
		List<SelectItem> combo = new ArrayList<>();
		for (Object item : lista) {
			Object rotuloItem = propriedade(item, rotulo);
			combo.add(new SelectItem(propriedade(item, valor), rotuloItem == null ? null : rotuloItem.toString()));
		}
		return combo;
	}

	private static Object propriedade(final Object objeto, final String nome) {
		try {
			return objeto.getClass().getMethod("get" + Character.toUpperCase(nome.charAt(0)) + nome.substring(1)).invoke(objeto);
		} catch (Exception e) {
			throw new TSSystemException(e);
		}
	}
}
