/*
 * Names the query parameter keys that device action URIs carry, and code reads values by the
 * parameter string.
 */
package com.sysazo.local.speedometer.deviceaction

enum class DeviceActionParameter(val parameter: String) {
    URL("url"),
    PAGE("page"),
    LOG_ID("logid"),
    TITLE("title"),
    ID("id"),
    PASSWORD("password"),
    OLD_SKU("oldSku"),
    REPLACE_SKUS_PRORATION_MODE("replaceSkusProrationMode"),
    PURCHASE_PARAMS("purchase_params"),
    DEST("dest")
}
