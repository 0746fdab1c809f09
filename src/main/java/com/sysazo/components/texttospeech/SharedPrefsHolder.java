/*
 * Mutable holder for one SharedPreferences reference, null until assigned.
 */
package com.sysazo.components.texttospeech;

import android.content.SharedPreferences;

public final class SharedPrefsHolder {
    public SharedPreferences prefs;
}
