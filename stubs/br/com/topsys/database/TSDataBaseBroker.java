/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.database;

import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.exception.TSSystemException;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * JDBC broker over DriverManager. Each statement runs on a connection of its own, closed after it.
 */
public class TSDataBaseBroker implements TSDataBaseBrokerIf {

	private final String url;
	private final String usuario;
	private final String senha;
	private String sql;
	private Object[] parametros;
	private Connection connection;

	public TSDataBaseBroker(final String url, final String usuario, final String senha) {
		this.url = url;
		this.usuario = usuario;
		this.senha = senha;
	}

	@Override
	public void setSQL(final String sql) {
		setSQL(sql, new Object[0]);
	}

	@Override
	public void setSQL(final String sql, final Object[] parametros) {
		this.sql = sql;
		this.parametros = parametros;
	}

	@Override
	public Object getObjectBean(final Class<?> classe, final String[] propriedades) {
		List<?> lista = consultar(classe, propriedades, 1);
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public <T> List<T> getCollectionBean(final Class<T> classe, final String[] propriedades) {
		return consultar(classe, propriedades, 0);
	}

	@Override
	public Object getObject() {
		List<Object[]> linhas = consultar(null, null, 1);
		return linhas.isEmpty() ? null : linhas.get(0)[0];
	}

	@Override
	public void execute() throws TSApplicationException {
		try (Connection con = abrir(); PreparedStatement ps = preparar(con)) {
			ps.execute();
		} catch (SQLException e) {
			throw new TSApplicationException(e);
		}
	}

	@Override
	public Long getSequenceNextValue(final String sequencia) {
		setSQL("SELECT NEXTVAL(?)", new Object[] { sequencia });
		return ((Number) getObject()).longValue();
	}

	@Override
	public Connection getConnection() {
		if (connection == null) {
			connection = abrir();
		}
		return connection;
	}

	@Override
	public void close() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			throw new TSSystemException(e);
		} finally {
			connection = null;
		}
	}

	private Connection abrir() {
		try {
			return DriverManager.getConnection(url, usuario, senha);
		} catch (SQLException e) {
			throw new TSSystemException(e);
		}
	}

	private PreparedStatement preparar(final Connection con) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < parametros.length; i++) {
			Object valor = parametros[i];
			if (valor == null) {
				// Unspecified type: PostgreSQL infers it from the SQL, as in COALESCE(?, COLUNA).
				ps.setNull(i + 1, Types.OTHER);
			} else {
				ps.setObject(i + 1, valor);
			}
		}
		return ps;
	}

	/**
	 * Rows as beans of the class, or as Object[] when no class is given; at most limite rows (0: all).
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> consultar(final Class<?> classe, final String[] propriedades, final int limite) {
		List<Object> lista = new ArrayList<>();
		try (Connection con = abrir(); PreparedStatement ps = preparar(con); ResultSet rs = ps.executeQuery()) {
			int colunas = rs.getMetaData().getColumnCount();
			while (rs.next() && (limite == 0 || lista.size() < limite)) {
				if (classe == null) {
					Object[] linha = new Object[colunas];
					for (int i = 0; i < colunas; i++) {
						linha[i] = rs.getObject(i + 1);
					}
					lista.add(linha);
				} else {
					Object bean = classe.getDeclaredConstructor().newInstance();
					for (int i = 0; i < propriedades.length; i++) {
						atribuir(bean, propriedades[i], rs.getObject(i + 1));
					}
					lista.add(bean);
				}
			}
		} catch (TSSystemException e) {
			throw e;
		} catch (Exception e) {
			throw new TSSystemException(e);
		}
		return (List<T>) lista;
	}

	private static void atribuir(final Object bean, final String propriedade, final Object valor) throws Exception {
		int ponto = propriedade.indexOf('.');
		if (ponto < 0) {
			Method setter = setter(bean.getClass(), propriedade);
			setter.invoke(bean, converter(valor, setter.getParameterTypes()[0]));
			return;
		}
		String nome = propriedade.substring(0, ponto);
		Method getter = bean.getClass().getMethod("get" + Character.toUpperCase(nome.charAt(0)) + nome.substring(1));
		Object filho = getter.invoke(bean);
		if (filho == null) {
			filho = getter.getReturnType().getDeclaredConstructor().newInstance();
			setter(bean.getClass(), nome).invoke(bean, filho);
		}
		atribuir(filho, propriedade.substring(ponto + 1), valor);
	}

	private static Method setter(final Class<?> classe, final String propriedade) {
		String nome = "set" + Character.toUpperCase(propriedade.charAt(0)) + propriedade.substring(1);
		for (Method metodo : classe.getMethods()) {
			if (metodo.getName().equals(nome) && metodo.getParameterCount() == 1) {
				return metodo;
			}
		}
		throw new TSSystemException("Property " + propriedade + " not found in " + classe.getName());
	}

	private static Object converter(final Object valor, final Class<?> tipo) {
		if (valor == null) {
			return null;
		}
		if (valor instanceof Number) {
			Number numero = (Number) valor;
			if (tipo == Long.class) {
				return numero.longValue();
			}
			if (tipo == Integer.class) {
				return numero.intValue();
			}
			if (tipo == Double.class) {
				return numero.doubleValue();
			}
		}
		if (tipo == String.class) {
			return valor.toString();
		}
		return valor;
	}
}
