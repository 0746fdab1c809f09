/*
 * Builds a text voice builder, attaching a location only when both location and datum are present.
 */
package com.sysazo.local.components.navi.ext

import android.content.Context
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.libra.sound.LibraTextVoice

fun LibraTextVoiceBuilder(
    context: Context,
    message: String,
    location: NTGeoLocation?,
    datum: NTDatum?,
): LibraTextVoice.Builder {
    // If either value is null, both are dropped, so the voice is built without any position.
    return if (location != null && datum != null) {
        LibraTextVoice.Builder(context, message, location, datum)
    } else {
        LibraTextVoice.Builder(context, message)
    }
}
