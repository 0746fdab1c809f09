/*
 * Request parameter for road-impassable meta info that carries no fields; every instance equals
 * every other and hashes to 0, so maps treat them as one key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

class NTRoadImpassableMetaRequestParam : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return true;
    }

    override fun hashCode(): Int {
        return 0
    }
}
