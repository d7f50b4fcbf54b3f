/*
 * JSF converter for pick-list entries: a value is rendered with its toString, and any submitted
 * text converts back to null. It also fetches the session bean registered as
 * "consultaRenrozoFaces".
 */
package br.com.renrozo.converter;

import br.com.renrozo.faces.ConsultaFaces;
import br.com.topsys.web.util.TSFacesUtil;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class LovConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {
        final ConsultaFaces consultaFaces = (ConsultaFaces) TSFacesUtil.getManagedBeanInSession("consultaRenrozoFaces");
        // Every submitted string, whatever its content, turns into a null value.
        return null;
    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        // A null value throws NullPointerException here.
        return value.toString();
    }

}
