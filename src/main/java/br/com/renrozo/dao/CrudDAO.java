/*
 * Generic data-access contract for one model type: fetch one, search by example, insert, update
 * and delete, where the writes can throw TSApplicationException.
 */
package br.com.renrozo.dao;

import br.com.topsys.exception.TSApplicationException;

import java.util.List;

public interface CrudDAO<T> {

	public T obter(T model);

	public List<T> pesquisar(T model);

	public T inserir(T model) throws TSApplicationException;

	public T alterar(T model) throws TSApplicationException;

	public void excluir(T model) throws TSApplicationException;

}
