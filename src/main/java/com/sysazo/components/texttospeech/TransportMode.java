/*
 * Transport modes, each carrying the lowercase string held in value.
 */
package com.sysazo.components.texttospeech;

public enum TransportMode {
    BICYCLE("bicycle"),
    CAR("car"),
    BIKE("bike"),
    WALK("walk"),
    ALL("all");

    public final String value;

    TransportMode(String value) {
        this.value = value;
    }
}
