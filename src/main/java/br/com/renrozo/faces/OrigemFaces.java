/*
 * View-scoped bean that serves the origens list to pages. The constructor runs OrigemDAO.pesquisar
 * and stores the result in session under "origens" only when UtilitarioRenrozo.getOrigens() is
 * empty. getOrigens always reads through UtilitarioRenrozo.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.OrigemDAO;
import br.com.renrozo.model.OrigemModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.faces.TSMainFaces;

import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "origemRenrozoFaces")
public final class OrigemFaces extends TSMainFaces {

	public OrigemFaces() {

		if (TSUtil.isEmpty(UtilitarioRenrozo.getOrigens())) {
			super.addObjectInSession("origens", new OrigemDAO().pesquisar());
		}

	}

	public List<OrigemModel> getOrigens() {
		return UtilitarioRenrozo.getOrigens();
	}
}
