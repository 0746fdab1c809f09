/*
 * Base checked exception of the service layer; it only forwards a detail message to Exception.
 */
package com.sysazo.libra.exception;

public class LibraServiceException extends Exception {
    private static final long serialVersionUID = -2234534317046277048L;

    public LibraServiceException(final String detailMessage) {
        super(detailMessage);
    }
}
