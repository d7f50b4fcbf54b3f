/*
 * Extends the CRUD contract for GeralModelIF models with overloads that take a conexao string to
 * pick the target connection. It adds lookup and delete keyed by an external id instead of the
 * internal one.
 */
package br.com.renrozo.dao;

import br.com.renrozo.model.GeralModelIF;
import br.com.topsys.exception.TSApplicationException;

import java.util.List;

public interface CrudGeralDAO<T extends GeralModelIF> extends CrudDAO<T> {

	public T obter(T model, String conexao);

	public T obterPorIdExterno(Long idExterno, String conexao);

	public List<T> pesquisar(T model, String conexao);

	public T inserir(T model, String conexao) throws TSApplicationException;

	public T alterar(T model, String conexao) throws TSApplicationException;

	public void excluir(T model, String conexao) throws TSApplicationException;

	public void excluirPorIdExterno(T model, String conexao) throws TSApplicationException;

}
