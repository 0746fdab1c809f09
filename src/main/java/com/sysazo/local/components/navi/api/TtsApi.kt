/*
 * Declares voice playback of text with a priority and an optional coordinate, plus cancel.
 */
package com.sysazo.local.components.navi.api

import androidx.annotation.StringRes
import com.sysazo.local.data.Coord

interface TtsApi {

    fun playMessage(message: String, priority: Int, coord: Coord?)
    fun playMessage(@StringRes messageResId: Int, priority: Int, coord: Coord?)
    fun cancel()
}
