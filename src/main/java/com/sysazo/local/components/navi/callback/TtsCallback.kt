/*
 * Reports whether a spoken voice finished or failed, with an error code.
 */
package com.sysazo.local.components.navi.callback

import com.sysazo.libra.sound.LibraTextVoice

interface TtsCallback {
    fun onTtsFinish(voice: LibraTextVoice)
    fun onTtsFailed(voice: LibraTextVoice, errorCode: Int)
}
