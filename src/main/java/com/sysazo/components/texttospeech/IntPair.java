/*
 * Serializable, mutable holder for two int values.
 */
package com.sysazo.components.texttospeech;

import java.io.Serializable;

public final class IntPair implements Serializable {
    public int first;
    public int second;
}
