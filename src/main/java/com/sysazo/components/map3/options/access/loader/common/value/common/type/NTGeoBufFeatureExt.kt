/*
 * Adds nullable property getters to NTGeoBufFeature. Boolean, double and long reads check the
 * matching has-method first and return null when it is false, while JSON and string reads return
 * the getter's result unchanged.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type

fun NTGeoBufFeature.getPropertyAsBoolOrNull(key: String): Boolean? =
    if (hasPropertyAsBool(key)) getPropertyAsBool(key) else null

fun NTGeoBufFeature.getPropertyAsDoubleOrNull(key: String): Double? =
    if (hasPropertyAsDouble(key)) getPropertyAsDouble(key) else null

fun NTGeoBufFeature.getPropertyAsJsonOrNull(key: String): String? = getPropertyAsJson(key)

fun NTGeoBufFeature.getPropertyAsLongOrNull(key: String): Long? =
    if (hasPropertyAsLong(key)) getPropertyAsLong(key) else null

fun NTGeoBufFeature.getPropertyAsStringOrNull(key: String): String? = getPropertyAsString(key)
