/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.exception;

/**
 * Checked error of an application rule or of a database write.
 */
public class TSApplicationException extends Exception {

	public TSApplicationException(final String message) {
		super(message);
	}

	public TSApplicationException(final Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
