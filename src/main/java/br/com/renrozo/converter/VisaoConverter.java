/*
 * JSF converter between VisaoModel and its id: the submitted text is parsed as a Long and loaded
 * through VisaoDAO, and the value is rendered as its id.
 */
package br.com.renrozo.converter;

import br.com.renrozo.dao.VisaoDAO;
import br.com.renrozo.model.VisaoModel;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class VisaoConverter implements Converter {
	
	private VisaoDAO visaoDAO;
	
	public VisaoConverter() {
		this.visaoDAO = new VisaoDAO();
	}
	
	@Override
	public Object getAsObject(FacesContext context, UIComponent component,
			String value) {
		// Text that is null or not a number throws NumberFormatException before the lookup.
		return visaoDAO.obter(new VisaoModel(new Long(value)));
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component,
			Object value) {
		
		// A null id is rendered as the text "null".
		return String.valueOf(((VisaoModel) value).getId());
	}

}
