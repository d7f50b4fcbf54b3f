/* Stand-in for the br.com.topsys framework, which no registry serves: only what this project calls. */
package br.com.topsys.exception;

/**
 * Unchecked error of the system (database, reflection, report engine).
 */
public class TSSystemException extends RuntimeException {

	public TSSystemException(final String message) {
		super(message);
	}

	public TSSystemException(final Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
