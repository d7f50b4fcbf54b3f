/*
 * Offers only closeConnection, which closes a JDBC connection and turns a SQLException into an
 * unchecked TSSystemException; the private constructor keeps the class from being instantiated.
 */
package br.com.renrozo.util;

import br.com.topsys.exception.TSSystemException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Closes the connections that reports are filled from.
 */
public final class ConnectionFactory {

	private ConnectionFactory() {
	}

	public static void closeConnection(final Connection connection) {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new TSSystemException(e);
		}
	}
}
