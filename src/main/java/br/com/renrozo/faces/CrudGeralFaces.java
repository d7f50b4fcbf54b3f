/*
 * Layers two-server behaviour on the base CRUD bean: records are written to the general
 * datasource, then to each origin marked selected. flagGeral records whether the grid came from
 * the general search, set by pesquisarGeral and cleared by preFind. detail and delete read it to
 * pick between the general datasource and the base behaviour. During inserts and updates idExterno
 * carries the general id across the origin loop, while id is reused for whichever datasource is
 * being written. Subclasses supply the DAO and the popularCamposAdicionais hook.
 */
package br.com.renrozo.faces;

import br.com.renrozo.dao.CrudGeralDAO;
import br.com.renrozo.model.GeralModelIF;
import br.com.renrozo.model.OrigemModel;
import br.com.renrozo.util.UtilitarioRenrozo;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.util.TSFacesUtil;

/**
 * Base for records kept on the general server (the RenroZoSistemaBasicoDS datasource) and copied
 * to every selected origin.
 */
public abstract class CrudGeralFaces<T extends GeralModelIF> extends NewCrudFaces<T> {

	protected abstract CrudGeralDAO<T> getCrudGeralDAO();
    
	public String pesquisarGeral() {
        executePesquisarGeral();
        TSFacesUtil.gerarResultadoLista(grid);
        flagGeral = true;
        return null;        
    }
    
    protected final void executePesquisarGeral() {
        // Fills the grid from the general datasource with the current search filter.
        grid = getCrudGeralDAO().pesquisar(crudPesquisaModel, "jboss/datasources/RenroZoSistemaBasicoDS");
    }
    
    @Override
    protected void preFind(){
    	flagGeral = false;
    }
    
	@Override
    protected String detail() {
		// Records listed by the general search are read back from the general datasource;
		// otherwise the base detail runs.
		if(flagGeral){
			crudModel = getCrudGeralDAO().obter(crudModel, "jboss/datasources/RenroZoSistemaBasicoDS");
			posDetail();
		}else{
			super.detail();
		}
		return null;
    }
	
	public String inserirGeral(){

		// Inserir no servidor geral
		try {
			getCrudGeralDAO().inserir(crudModel, "jboss/datasources/RenroZoSistemaBasicoDS");
			
			// Saves the general id right after the insert, so every origin copy stores it as its
			// external reference.
			crudModel.setIdExterno(crudModel.getId());
    		super.addInfoMessage("Cadastro realizado com sucesso no servidor geral");
		} catch (TSApplicationException e) {
			super.throwException(e);
		}
				
		// Replicar no resto das origens
    	for (OrigemModel origem : UtilitarioRenrozo.getOrigens()) {
			// An origin failure is reported and the loop goes on, so the remaining origins still
			// get the record.
			if(origem.getFlagSelecionado()){
	    		try {
	    			getCrudGeralDAO().inserir(crudModel, origem.getJndi());
	    		} catch (Exception e) {
					e.printStackTrace();
		        	super.addErrorMessage("Não foi possível cadastrar o registro na origem: "+origem.getDescricao());
				}
			}
		}
		// Each origin insert gave the model that origin's id; the screen keeps the general one.
		crudModel.setId(crudModel.getIdExterno());
		posInsert();
		posPersist();
		return null;
    }
	
	protected abstract void popularCamposAdicionais(T modelo, String jndi) throws TSApplicationException;
	
    public String alterarGeral(){

        // Alterar no servidor geral
    	try {
			// Sets idExterno before updating, so the general row keeps it and the origin loop can
			// look copies up.
			crudModel.setIdExterno(crudModel.getId());
    		getCrudGeralDAO().alterar(crudModel, "jboss/datasources/RenroZoSistemaBasicoDS");
    		
    		super.addInfoMessage("Alteração realizada com sucesso no servidor geral");
    	} catch (TSApplicationException e) {
			super.throwException(e);
		}
    	
		// Replicar no resto das origens
    	for (OrigemModel origem : UtilitarioRenrozo.getOrigens()) {
			if(origem.getFlagSelecionado()){
	    		// Looks up the origin's copy by the general id.
	    		T modeloExterno = getCrudGeralDAO().obterPorIdExterno(crudModel.getId(), origem.getJndi());
	    		
	    		try {
	    			if (TSUtil.isEmpty(modeloExterno)) {
	    				// The hook receives the model to be inserted, since the origin has no copy
	    				// of its own.
	    				popularCamposAdicionais(crudModel, origem.getJndi());
	    				getCrudGeralDAO().inserir(crudModel, origem.getJndi());
	    			} else {
	    				// Points id at the origin's row so the update writes that row rather than
	    				// the general one.
	    				crudModel.setId(modeloExterno.getId());
	    				popularCamposAdicionais(modeloExterno, origem.getJndi());
	    				getCrudGeralDAO().alterar(crudModel, origem.getJndi());
	    			}
	    		} catch (Exception e) {
					e.printStackTrace();
		        	super.addErrorMessage("Não foi possível cadastrar o registro na origem: "+origem.getDescricao());
				} finally {
					// Reads the general record back before the next origin: the insert or the swap
					// above gave it an origin's id, and the hook an origin's linked records.
					crudModel.setId(crudModel.getIdExterno());
					detail();
					// Sets idExterno again from the reloaded id, ready for the next origin's
					// lookup.
					crudModel.setIdExterno(crudModel.getId());
				}
			}
		}
		posUpdate();
		posPersist();
		return null;
    }

	@Override
    protected String delete() throws TSApplicationException {
    	if(flagGeral){
    		// Deletes the general row first, then each selected origin's copy matched by external
    		// id; origin failures are reported and skipped.
    		getCrudGeralDAO().excluir(crudModel, "jboss/datasources/RenroZoSistemaBasicoDS");
    		
        	for (OrigemModel model : UtilitarioRenrozo.getOrigens()) {
        		if(model.getFlagSelecionado()){
        			try {
        				getCrudGeralDAO().excluirPorIdExterno(crudModel, model.getJndi());
        			} catch (Exception e) {
    					e.printStackTrace();
			        	super.addErrorMessage("Não foi possível excluir o registro na origem: "+model.getDescricao());
					}
        		}
    		}
    		posDelete();
    		executePesquisarGeral();
    		// Cleared after the grid is searched again, so the screen no longer holds the deleted
    		// record.
    		crudModel.setId(null);
    	}else{
    		super.delete();
    	}
		return null;
	}
	
}
