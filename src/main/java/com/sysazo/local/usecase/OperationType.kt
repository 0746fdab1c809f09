package com.sysazo.local.usecase

/**
 * 処理種類を表す
 */
internal enum class OperationType(
    val value: String,
) {

    /**
     * 購入
     */
    PURCHASE("PURCHASE"),

    /**
     * 購入のためのリストア
     */
    RESTORE_FOR_PURCHASE("RESTORE_FOR_PURCHASE"),

    /**
     * リストアのみ
     */
    RESTORE("RESTORE_ONLY"),

    /**
     * 期限切れ
     */
    EXPIRED("EXPIRED")
}
