/*
 * Link states, each carrying a distinct power-of-two flag value (1, 2, 4, 8).
 */
package com.sysazo.components.positioning2.location;

public enum LinkState {
    UNKNOWN(1),
    ON_LINK(2),
    OFF_LINK(4),
    LOST_LINK(8);

    public final int flag;

    LinkState(int flag) {
        this.flag = flag;
    }
}
