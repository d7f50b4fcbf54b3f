/*
 * JSF converter between CampoModel and its id: the submitted text is parsed as a Long and loaded
 * through CampoDAO, and the value is rendered as its id.
 */
package br.com.renrozo.converter;

import br.com.renrozo.dao.CampoDAO;
import br.com.renrozo.model.CampoModel;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class CampoConverter implements Converter {
	
	private CampoDAO campoDAO;
	
	public CampoConverter() {
		this.campoDAO = new CampoDAO();
	}
	
	@Override
	public Object getAsObject(FacesContext context, UIComponent component,
			String value) {
		// Text that is null or not a number throws NumberFormatException before the DAO is called.
		return campoDAO.obter(new CampoModel(new Long(value)));
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component,
			Object value) {
		
		// A null id renders as the text "null".
		return String.valueOf(((CampoModel) value).getId());
	}

}
