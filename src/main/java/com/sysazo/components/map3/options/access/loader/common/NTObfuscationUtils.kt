/*
 * Converts text to and from Base64 whose characters are reversed. decodeBase64ReverseText undoes
 * encodeBase64ReverseText, and returns null for null or malformed input.
 */
package com.sysazo.components.map3.options.access.loader.common

import android.util.Base64

fun decodeBase64ReverseText(text: String?): String? {
    if (text == null) return null
    return try {
        // The reversal must come before decoding, because the encoder reverses after encoding.
        val reversedText = text.reversed()
        val decodedBytes: ByteArray = Base64.decode(
            reversedText,
            Base64.DEFAULT
        )
        String(decodedBytes)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun encodeBase64ReverseText(text: String?): String? {
    if (text == null) return null
    return Base64.encodeToString(
        text.toByteArray(),
        Base64.DEFAULT
    ).reversed()
}
