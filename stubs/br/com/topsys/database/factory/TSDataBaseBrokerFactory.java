/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.database.factory;

import br.com.topsys.database.TSDataBaseBroker;
import br.com.topsys.database.TSDataBaseBrokerIf;
import br.com.topsys.exception.TSSystemException;

import java.io.InputStream;
import java.util.Properties;

/**
 * Gives a broker on the datasource a JNDI name stands for. Instead of a JNDI lookup, the names are
 * mapped in datasources.properties on the classpath: NAME.url, NAME.user and NAME.password.
 */
public final class TSDataBaseBrokerFactory {

	private static Properties datasources;

	private TSDataBaseBrokerFactory() {
	}

	public static TSDataBaseBrokerIf getDataBaseBrokerIf(final String jndi) {
		Properties propriedades = getDatasources();
		String url = propriedades.getProperty(jndi + ".url");
		if (url == null) {
			throw new TSSystemException("Datasource not mapped in datasources.properties: " + jndi);
		}
		return new TSDataBaseBroker(url, propriedades.getProperty(jndi + ".user"), propriedades.getProperty(jndi + ".password"));
	}

	private static synchronized Properties getDatasources() {
		if (datasources == null) {
			Properties propriedades = new Properties();
			try (InputStream in = TSDataBaseBrokerFactory.class.getResourceAsStream("/datasources.properties")) {
				propriedades.load(in);
			} catch (Exception e) {
				throw new TSSystemException(e);
			}
			datasources = propriedades;
		}
		return datasources;
	}
}
