/*
 * JSF converter between GrupoModel and its id: the submitted text becomes a Long that GrupoDAO
 * loads, and the value is rendered as that id.
 */
package br.com.renrozo.converter;

import br.com.renrozo.dao.GrupoDAO;
import br.com.renrozo.model.GrupoModel;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class GrupoConverter implements Converter {
	
	private GrupoDAO grupoDAO;
	
	public GrupoConverter() {
		this.grupoDAO = new GrupoDAO();
	}
	
	@Override
	public Object getAsObject(FacesContext context, UIComponent component,
			String value) {
		// Text that is null or not a number throws NumberFormatException before the DAO is
		// reached.
		return grupoDAO.obter(new GrupoModel(new Long(value)));
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component,
			Object value) {
		
		// A null id renders as the text "null".
		return String.valueOf(((GrupoModel) value).getId());
	}

}
