/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.database;

import br.com.topsys.exception.TSApplicationException;

import java.sql.Connection;
import java.util.List;

/**
 * One SQL statement at a time on one datasource. Result columns are mapped by position onto the
 * named bean properties; a dotted name such as "tipoConexaoModel.id" fills a nested bean.
 */
public interface TSDataBaseBrokerIf {

	void setSQL(String sql);

	void setSQL(String sql, Object[] parametros);

	/** The first row as a bean, or null when there is no row. */
	Object getObjectBean(Class<?> classe, String[] propriedades);

	<T> List<T> getCollectionBean(Class<T> classe, String[] propriedades);

	/** The first column of the first row, or null. */
	Object getObject();

	void execute() throws TSApplicationException;

	Long getSequenceNextValue(String sequencia);

	/** An open connection to the datasource; close() closes it. */
	Connection getConnection();

	void close();
}
