/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class TSUtil {

	private TSUtil() {
	}

	/**
	 * True for null, an empty text, collection, map or array.
	 */
	public static boolean isEmpty(final Object objeto) {
		if (objeto == null) {
			return true;
		}
		if (objeto instanceof CharSequence) {
			return ((CharSequence) objeto).length() == 0;
		}
		if (objeto instanceof Collection) {
			return ((Collection<?>) objeto).isEmpty();
		}
		if (objeto instanceof Map) {
			return ((Map<?, ?>) objeto).isEmpty();
		}
		return objeto.getClass().isArray() && Array.getLength(objeto) == 0;
	}

	/**
	 * Trimmed text, or null when nothing is left.
	 */
	public static String tratarString(final String texto) {
		return texto == null || texto.trim().isEmpty() ? null : texto.trim();
	}

	/**
	 * The value, or null for 0 (an unselected combo or id).
	 */
	public static Long tratarLong(final Long valor) {
		return valor == null || valor == 0L ? null : valor;
	}

	public static Integer tratarInteger(final Integer valor) {
		return valor == null || valor == 0 ? null : valor;
	}
}
