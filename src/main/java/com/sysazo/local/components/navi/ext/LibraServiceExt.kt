/*
 * Returns the LibraService instance, or null when getting it throws LibraServiceInvalidException.
 */
package com.sysazo.local.components.navi.ext

import com.sysazo.libra.core.LibraService
import com.sysazo.libra.exception.LibraServiceInvalidException

fun getLibraServiceInstanceSafety(): LibraService? {
    return try {
        LibraService.getInstance()
    } catch (e: LibraServiceInvalidException) {
        null
    }
}
