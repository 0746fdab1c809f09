/*
 * Unchecked exception that carries an underlying cause unchanged to RuntimeException, so callers
 * need not declare it.
 */
package com.sysazo.libra.exception;

public class LibraServiceInitializeException extends RuntimeException {
    private static final long serialVersionUID = 7784868602991539467L;

    public LibraServiceInitializeException(final Throwable cause) {
        super(cause);
    }
}
