/*
 * Immutable holder for the numeric error code that an upload failure records.
 */
package net.jalvovia.upload;

public final class HttpErrorStatus {
    public final int errorCode;

    public HttpErrorStatus(int errorCode) {
        this.errorCode = errorCode;
    }
}
