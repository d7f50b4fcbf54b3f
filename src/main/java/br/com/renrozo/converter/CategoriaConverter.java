/*
 * JSF converter between CategoriaModel and its id: the submitted text becomes a Long that
 * CategoriaDAO loads, and the value is shown as its id.
 */
package br.com.renrozo.converter;

import br.com.renrozo.dao.CategoriaDAO;
import br.com.renrozo.model.CategoriaModel;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class CategoriaConverter implements Converter {
	
	private CategoriaDAO categoriaDAO;
	
	public CategoriaConverter() {
		this.categoriaDAO = new CategoriaDAO();
	}
	
	@Override
	public Object getAsObject(FacesContext context, UIComponent component,
			String value) {
		// Text that is null or not a number throws NumberFormatException, so the lookup never
		// runs.
		return this.categoriaDAO.obter(new CategoriaModel(new Long(value)));
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component,
			Object value) {
		
		// A null id is rendered as the text "null".
		return String.valueOf(((CategoriaModel) value).getId());
	}

}
