/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.util;

import br.com.topsys.exception.TSSystemException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class TSCryptoUtil {

	private TSCryptoUtil() {
	}

	/**
	 * Hex digest of the text with the named algorithm ("MD5"); null for null.
	 */
	public static String gerarHash(final String texto, final String algoritmo) {
		if (texto == null) {
			return null;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algoritmo).digest(texto.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new TSSystemException(e);
		}
	}
}
