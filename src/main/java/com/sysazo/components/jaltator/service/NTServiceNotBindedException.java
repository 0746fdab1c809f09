/*
 * Checked exception that carries an optional message and adds nothing else to Exception.
 */
package com.sysazo.components.jaltator.service;

public class NTServiceNotBindedException extends Exception {
    public NTServiceNotBindedException() {
        super();
    }

    public NTServiceNotBindedException(String message) {
        super(message);
    }
}
