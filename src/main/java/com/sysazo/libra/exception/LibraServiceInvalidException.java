/*
 * IllegalStateException subtype carrying only a detail message, so callers need not declare or
 * catch it.
 */
package com.sysazo.libra.exception;

public class LibraServiceInvalidException extends IllegalStateException {
    private static final long serialVersionUID = 8799930459023961955L;

    public LibraServiceInvalidException(final String detailMessage) {
        super(detailMessage);
    }
}
