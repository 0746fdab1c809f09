/*
 * Supplies DateAdapter to Moshi for plain java.util.Date types and returns null for every other
 * type, so Moshi moves on to its other factories.
 */
package com.sysazo.local.infra.net.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type
import java.util.Date

/**
 * Custom Json型変換
 */
class CustomAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A qualifier annotation is present, so this factory declines and leaves the type to other
        // adapters.
        if (annotations.isNotEmpty()) return null

        return when (type) {
            Date::class.java -> DateAdapter()
            else -> null
        }
    }
}
