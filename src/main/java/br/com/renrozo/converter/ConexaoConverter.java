/*
 * JSF converter between ConexaoModel and its id: the submitted text is parsed to a Long and loaded
 * through ConexaoDAO, and rendering writes the id back out.
 */
package br.com.renrozo.converter;

import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.model.ConexaoModel;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class ConexaoConverter implements Converter {
	
	private ConexaoDAO conexaoDAO;
	
	public ConexaoConverter() {
		this.conexaoDAO = new ConexaoDAO();
	}
	
	@Override
	public Object getAsObject(FacesContext context, UIComponent component,
			String value) {
		// Text that is null or not a number throws NumberFormatException before the lookup.
		return conexaoDAO.obter(new ConexaoModel(new Long(value)));
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component,
			Object value) {
		
		// A null id is rendered as the text "null".
		return String.valueOf(((ConexaoModel) value).getId());
	}

}
