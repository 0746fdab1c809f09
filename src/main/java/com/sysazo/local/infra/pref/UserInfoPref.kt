/*
 * Saves and reads a single string, the GPS sequence, in its own preference store apart from the
 * navigation settings.
 */
package com.sysazo.local.infra.pref

import android.content.Context
import com.sysazo.local.common.ext.getPrefString
import com.sysazo.local.common.ext.putPrefString

class UserInfoPref(
    private val context: Context
) {
    fun saveGpsSeq(gpsSeq: String) {
        context.putPrefString(PREF_NAME, PREF_KEY_GPS_SEQ, gpsSeq)
    }

    /**
     * Returns DEFAULT_GPS_SEQ when nothing has been saved under PREF_KEY_GPS_SEQ.
     */
    fun getGpsSeq(): String {
        return context.getPrefString(PREF_NAME, PREF_KEY_GPS_SEQ, DEFAULT_GPS_SEQ)
    }

    companion object {
        private const val PREF_NAME = "PREF_NAME_USER_INFO"

        private const val PREF_KEY_GPS_SEQ = "PREF_KEY_GPS_SEQ"
        private const val DEFAULT_GPS_SEQ = ""
    }
}
