/*
 * Result codes with integer values: -1 for none, 0 for success and 1 for failure.
 */
package com.sysazo.components.positioning2.location;

public enum ResultCode {
    NONE(-1),
    SUCCESS(0),
    FAILURE(1);
    public final int code;

    ResultCode(int code) {
        this.code = code;
    }
}
