package com.sysazo.local.infra.net.adapter

import da.D_2
import da.k
import da.l_2

import java.lang.reflect.Type
import java.util.Date

/**
 * Custom Json型変換
 */
class CustomAdapterFactory : k {
    /**
     * Any annotation on the type means this factory returns null, so annotated Date types get no
     * adapter from here.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: D_2): l_2<*>? {
        if (annotations.isNotEmpty()) return null

        return when (type) {
            // Matches only the exact Date class; subclasses of Date fall through to null.
            Date::class.java -> DateAdapter()
            else -> null
        }
    }
}
