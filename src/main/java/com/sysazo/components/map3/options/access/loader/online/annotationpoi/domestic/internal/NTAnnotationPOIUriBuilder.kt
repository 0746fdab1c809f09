/*
 * Builds download URLs for annotation POI data by appending path segments to baseUrl: the datum
 * name, the language, and then either "content", the serial and the mesh joined with the
 * extension, or "meta" and the meta name. Uri.Builder.appendPath encodes each segment, so a value
 * containing a slash stays one segment. Example: WGS84, "ja", serial "s1", mesh "533945" and
 * extension ".bin" give baseUrl followed by /wgs84/ja/content/s1/533945.bin.
 */
package com.sysazo.components.map3.options.access.loader.online.annotationpoi.domestic.internal

import android.net.Uri
import com.sysazo.components.common.location.NTDatum

class NTAnnotationPOIUriBuilder (val baseUrl: String) {

    companion object {
        private const val META_PLACE = "meta"
        private const val MAIN_PLACE = "content"
    }

    /**
     * Only NTDatum.TOKYO maps to "tokyo". Every other datum produces "wgs84".
     */
    private fun datumToString(datum: NTDatum): String {
        return if (datum == NTDatum.TOKYO) {
            "tokyo"
        } else {
            // WGS84
            "wgs84"
        }
    }

    fun makeMainUrl(datum: NTDatum,
                    lang: String,
                    serial: String,
                    mesh: String,
                    extension: String): String {
        return Uri.parse(baseUrl)
                .buildUpon()
                .appendPath(datumToString(datum))
                .appendPath(lang)
                .appendPath(MAIN_PLACE)
                .appendPath(serial)
                .appendPath(mesh + extension)
                .build()
                .toString()
    }

    fun makeMetaUrl(datum: NTDatum,
                    lang: String,
                    meta: String): String {
        return Uri.parse(baseUrl)
                .buildUpon()
                .appendPath(datumToString(datum))
                .appendPath(lang)
                .appendPath(META_PLACE)
                .appendPath(meta)
                .build()
                .toString()
    }
}
