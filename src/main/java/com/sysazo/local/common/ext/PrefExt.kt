/*
 * Typed read and write helpers for SharedPreferences. Every call opens the named file in private
 * mode through getPref. Writes go through an editor that is applied asynchronously, and reads
 * return the caller's default when the key is absent.
 */
package com.sysazo.local.common.ext

import android.content.Context
import android.content.SharedPreferences

fun Context.putPrefBoolean(
    preferenceName: String,
    key: String,
    value: Boolean,
) {
    // Inside the scope block, apply() is Editor.apply: it updates memory at once and writes to
    // disk in the background without reporting failure.
    getPref(this, preferenceName).edit().apply {
        putBoolean(key, value)
        apply()
    }
}

/**
 * Reading a key that was stored under another type throws ClassCastException rather than returning
 * the default.
 */
fun Context.getPrefBoolean(
    preferenceName: String,
    key: String,
    defaultValue: Boolean,
): Boolean = getPref(this, preferenceName).getBoolean(key, defaultValue)

fun Context.putPrefFloat(
    preferenceName: String,
    key: String,
    value: Float,
) {
    getPref(this, preferenceName).edit().apply {
        putFloat(key, value)
        apply()
    }
}

fun Context.getPrefFloat(
    preferenceName: String,
    key: String,
    defaultValue: Float,
): Float = getPref(this, preferenceName).getFloat(key, defaultValue)

fun Context.putPrefInt(
    preferenceName: String,
    key: String,
    value: Int,
) {
    getPref(this, preferenceName).edit().apply {
        putInt(key, value)
        apply()
    }
}

fun Context.getPrefInt(
    preferenceName: String,
    key: String,
    defaultValue: Int,
): Int = getPref(this, preferenceName).getInt(key, defaultValue)

fun Context.putPrefLong(
    preferenceName: String,
    key: String,
    value: Long,
) {
    getPref(this, preferenceName).edit().apply {
        putLong(key, value)
        apply()
    }
}

fun Context.getPrefLong(
    preferenceName: String,
    key: String,
    defaultValue: Long,
): Long = getPref(this, preferenceName).getLong(key, defaultValue)

fun Context.putPrefString(
    preferenceName: String,
    key: String,
    value: String,
) {
    getPref(this, preferenceName).edit().apply {
        putString(key, value)
        apply()
    }
}

/**
 * getString is nullable on the platform side, so null is replaced by the default.
 */
fun Context.getPrefString(
    preferenceName: String,
    key: String,
    defaultValue: String,
): String = getPref(this, preferenceName).getString(key, defaultValue) ?: defaultValue

fun Context.removePref(
    preferenceName: String,
    key: String,
) {
    getPref(this, preferenceName).edit().apply {
        remove(key)
        apply()
    }
}

/**
 * This overload has no key, so it clears every entry in the named file.
 */
fun Context.removePref(
    preferenceName: String,
) {
    getPref(this, preferenceName).edit().apply {
        clear()
        apply()
    }
}

/**
 * Tells an absent key apart from one that holds the default value.
 */
fun Context.containsPref(
    preferenceName: String,
    key: String,
): Boolean = getPref(this, preferenceName).contains(key)

/**
 * MODE_PRIVATE restricts the file to this app.
 */
private fun getPref(
    context: Context,
    preferenceName: String,
): SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
