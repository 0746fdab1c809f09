/*
 * Connectivity modes, each carrying a short string code.
 */
package com.sysazo.components.positioning2.location;

public enum ConnectivityMode {
    NONE("0"),
    ONLINE("1"),
    OFFLINE("2");
    public final String code;

    ConnectivityMode(String str) {
        this.code = str;
    }
}
