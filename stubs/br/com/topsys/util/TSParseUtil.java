/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TSParseUtil {

	private TSParseUtil() {
	}

	public static String dateToString(final Date data) {
		return dateToString(data, "dd/MM/yyyy");
	}

	public static String dateToString(final Date data, final String padrao) {
		return data == null ? null : new SimpleDateFormat(padrao).format(data);
	}
}
