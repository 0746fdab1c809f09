package com.sysazo.local.data

/**
 * 地図のコピー権。コピー権が複数ある場合には複数個保持する。同じコピー権の場合1つしか保持しない。
 * @param copyrightSet コピーライトのセット。
 */
@JvmInline
value class MapCopyright(
    private val copyrightSet: Set<String> = setOf(),
) {
    /**
     * 表示用コピー権文字列
     */
    val displayCopyright: String
        get() = copyrightSet.joinToString(separator = "/")
}
