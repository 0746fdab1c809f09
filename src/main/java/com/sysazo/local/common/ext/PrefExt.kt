package com.sysazo.local.common.ext

import android.content.Context
import android.content.SharedPreferences

fun putPrefBoolean(
    context: Context,
    preferenceName: String,
    key: String,
    value: Boolean,
) {
    // apply() writes to disk asynchronously; a read right after still sees the value through the
    // in-memory cache.
    getPref(context, preferenceName).edit().apply {
        putBoolean(key, value)
        apply()
    }
}

/**
 * Reading a key stored under another type throws ClassCastException; the default is used only when
 * the key is absent.
 */
fun getPrefBoolean(
    context: Context,
    preferenceName: String,
    key: String,
    defaultValue: Boolean,
): Boolean = getPref(context, preferenceName).getBoolean(key, defaultValue)

fun putPrefFloat(
    context: Context,
    preferenceName: String,
    key: String,
    value: Float,
) {
    getPref(context, preferenceName).edit().apply {
        putFloat(key, value)
        apply()
    }
}

fun getPrefFloat(
    context: Context,
    preferenceName: String,
    key: String,
    defaultValue: Float,
): Float = getPref(context, preferenceName).getFloat(key, defaultValue)

fun putPrefInt(
    context: Context,
    preferenceName: String,
    key: String,
    value: Int,
) {
    getPref(context, preferenceName).edit().apply {
        putInt(key, value)
        apply()
    }
}

fun getPrefInt(
    context: Context,
    preferenceName: String,
    key: String,
    defaultValue: Int,
): Int = getPref(context, preferenceName).getInt(key, defaultValue)

fun putPrefLong(
    context: Context,
    preferenceName: String,
    key: String,
    value: Long,
) {
    getPref(context, preferenceName).edit().apply {
        putLong(key, value)
        apply()
    }
}

fun getPrefLong(
    context: Context,
    preferenceName: String,
    key: String,
    defaultValue: Long,
): Long = getPref(context, preferenceName).getLong(key, defaultValue)

fun putPrefString(
    context: Context,
    preferenceName: String,
    key: String,
    value: String,
) {
    getPref(context, preferenceName).edit().apply {
        putString(key, value)
        apply()
    }
}

fun getPrefString(
    context: Context,
    preferenceName: String,
    key: String,
    defaultValue: String,
): String = getPref(context, preferenceName).getString(key, defaultValue) ?: defaultValue

fun removePref(
    context: Context,
    preferenceName: String,
    key: String,
) {
    getPref(context, preferenceName).edit().apply {
        remove(key)
        apply()
    }
}

/**
 * Clears every key in the named file, unlike the overload that removes one key.
 */
fun removePref(
    context: Context,
    preferenceName: String,
) {
    getPref(context, preferenceName).edit().apply {
        clear()
        apply()
    }
}

fun containsPref(
    context: Context,
    preferenceName: String,
    key: String,
): Boolean = getPref(context, preferenceName).contains(key)

/**
 * MODE_PRIVATE keeps the file to this app; instances are cached per name.
 */
private fun getPref(
    context: Context,
    preferenceName: String,
): SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
