/*
 * Encodes a Bitmap as Base64 text of its PNG bytes and decodes such text back into a Bitmap; both
 * are member extensions, callable only with a BitmapConverter in scope.
 */
package com.sysazo.local.infra.database.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

class BitmapConverter {
    fun Bitmap.toEncodedString(): String? {
        return try {
            ByteArrayOutputStream().use { stream ->
                val isSuccess = compress(Bitmap.CompressFormat.PNG, 50, stream)
                // Returns an empty string when compression reports failure, whereas a thrown
                // exception yields null.
                if (!isSuccess) return ""

                Base64.encodeToString(stream.toByteArray(), 0)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun String.toBitmap(): Bitmap? {
        return try {
            Base64.decode(this, 0).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (e: Exception) {
            null
        }
    }
}
