/*
 * CRUD screen for the parameters of the visao stored in session under "visao". clearFields binds
 * both the search model and the edit model to that visao. executeFind then fills grid with that
 * visao's parameters. addParametro, popularParametros and deleteAll write through ParametroDAO and
 * then reload grid. After each insert or update through NewCrudFaces, posPersist reloads the grid
 * and resets the form.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.ConsultaDAO;
import br.com.renrozo.dao.CrudDAO;
import br.com.renrozo.dao.ParametroDAO;
import br.com.renrozo.model.ClasseModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.VisaoModel;
import br.com.renrozo.util.ConstantesRenrozo;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.util.TSFacesUtil;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "parametroRenrozoFaces")
public final class ParametroFaces extends NewCrudFaces<ParametroModel>{

	private ParametroDAO parametroDAO;
	
	public ParametroFaces() {
		this.parametroDAO = new ParametroDAO();
		// Must run before the first search, because executeFind filters on the crudPesquisaModel
		// created here.
		clearFields();
		atualizarParametros();
	}

	private void atualizarParametros() {
		super.executeFind();
	}
	
	@Override
	protected void clearFields() {
		VisaoModel visao = (VisaoModel) TSFacesUtil.getObjectInSession("visao");
		
		this.crudPesquisaModel = new ParametroModel();
		crudPesquisaModel.setVisaoModel(visao);
		
		this.crudModel = new ParametroModel();
		crudModel.setFlagAtivo(true);
		crudModel.setVisaoModel(visao);
		crudModel.setClasseModel(new ClasseModel());
	}

	public void addParametro() {
		
		// The new parameter goes after the existing rows. A grid of 3 gives ordem 4, nome "4" and
		// titulo "4"; an empty grid gives 1.
		Integer ordem = 1;
		
		if(!TSUtil.isEmpty(grid)) {
			ordem = grid.size() + 1;
		}
		
		ParametroModel parametroModel = new ParametroModel();
		parametroModel.setVisaoModel((VisaoModel) TSFacesUtil.getObjectInSession("visao"));
		parametroModel.setNome(ordem.toString());
		parametroModel.setTitulo(ordem.toString());
		parametroModel.setOrdem(ordem);
		parametroModel.setIdClasse(ConstantesRenrozo.TIPO_TEXTO);
		parametroModel.setClasseModel(new ClasseModel());
		parametroModel.setFlagAtivo(true);
		
		try {
			parametroDAO.inserir(parametroModel);
			atualizarParametros();
		} catch (TSApplicationException e) {
			super.throwException(e);
		}
		
	}
	
	public void popularParametros() {
		
		// Replaces the visao's connection with the full record from ConexaoDAO, so getJndi on the
		// next line has a value.
		crudModel.getVisaoModel().setConexaoModel(new ConexaoDAO().obter(crudModel.getVisaoModel().getConexaoModel()));
		
		try {
			parametroDAO.inserir(new ConsultaDAO().getMetaDadosParametros(crudModel.getVisaoModel(), crudModel.getVisaoModel().getConexaoModel().getJndi()));
			TSFacesUtil.addInfoMessage("Operação realizada com sucesso");
			atualizarParametros();
		} catch (TSApplicationException e) {
			super.throwException(e);
		}
	}
	
	@Override
	protected void posPersist(){
		// Reloads the grid before resetting the form, so the list shows the record just saved.
		atualizarParametros();
		clearFields();
	}
	
	@Override
	protected void posDelete() {
		// Only resets the form. NewCrudFaces.delete already calls executeFind after this hook.
		clearFields();
	}
	
	public String deleteAll() {
		
		try {
			// Deletes every parameter of the current visao, which clearFields keeps equal to the
			// session "visao".
			parametroDAO.excluirTodos(crudModel.getVisaoModel());
			super.addInfoMessage("Todos os parâmetros foram apagados no servidor geral");
			clearFields();
			atualizarParametros();
		} catch (TSApplicationException e) {
			super.throwException(e);
		}
		
		return null;
	}
	
	@Override
	protected CrudDAO<ParametroModel> getCrudDAO() {
		return this.parametroDAO;
	}
}
