package br.com.renrozo.faces;

import br.com.renrozo.dao.CrudDAO;

import java.io.Serializable;

/**
 * NewCrudFaces whose subclass sets its DAO in the field crudDAO.
 */
public abstract class CrudFaces<T extends Serializable> extends NewCrudFaces<T> {

	protected CrudDAO<T> crudDAO;

	@Override
	protected CrudDAO<T> getCrudDAO() {
		return this.crudDAO;
	}
}
