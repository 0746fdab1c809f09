/*
 * Builds a new mutable map holding two fixed query parameters on each call.
 */
package com.sysazo.local.infra.net.query

import java.util.HashMap

fun webQueryParam() = HashMap<String, String>().apply {
    put("edition", "e3")
    put("product", "speedmeter")
}
