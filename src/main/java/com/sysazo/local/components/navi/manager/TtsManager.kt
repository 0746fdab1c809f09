/*
 * Turns a message, given as text or as a string resource, into a Libra text voice and queues it on
 * the Libra service's playback queue. The completion or failure of each request is reported to the
 * TtsCallback. The resource overload resolves the string and delegates to the text overload.
 * cancel clears all queued requests, and nothing is queued when the service instance or its queue
 * is unavailable.
 */
package com.sysazo.local.components.navi.manager

import com.sysazo.components.common.location.NTDatum
import com.sysazo.libra.sound.LibraTextVoice
import com.sysazo.libra.sound.LibraVoicePlaybackRequestListener
import com.sysazo.local.components.navi.NaviContext
import com.sysazo.local.components.navi.api.TtsApi
import com.sysazo.local.components.navi.callback.TtsCallback
import com.sysazo.local.components.navi.ext.LibraTextVoiceBuilder
import com.sysazo.local.components.navi.ext.getLibraServiceInstanceSafety
import com.sysazo.local.data.Coord

internal class TtsManager(
    naviContext: NaviContext,
    private val callback: TtsCallback,
) : AbstractManager(naviContext), TtsApi {

    override fun init() {

    }

    override fun playMessage(messageResId: Int, priority: Int, coord: Coord?) {
        // Resolves the resource through naviContext, so an unknown id fails here before anything
        // is queued.
        val text = naviContext.getString(messageResId)
        playMessage(text, priority, coord)
    }

    override fun playMessage(message: String, priority: Int, coord: Coord?) {
        // A null coord gives a voice with no location, and a given coord is converted with the
        // TOKYO datum.
        val voice = LibraTextVoiceBuilder(
            naviContext,
            message,
            coord?.toNTGeolocation(),
            datum = NTDatum.TOKYO
        ).build()
        // A new listener is made for each request, so each callback reports the voice that request
        // was issued for. If the service or its queue is null, the message is dropped and neither
        // callback is called.
        getLibraServiceInstanceSafety()?.voicePlaybackRequestQueue?.add(
            voice,
            object : LibraVoicePlaybackRequestListener {
                override fun onCompletedVoicePlaybackRequest(voice: LibraTextVoice) {
                    callback.onTtsFinish(voice)
                }

                override fun onFailedVoicePlaybackRequest(
                    voice: LibraTextVoice,
                    errorCode: Int
                ) {
                    callback.onTtsFailed(
                        voice = voice,
                        errorCode = errorCode
                    )
                }
            }
        )
    }

    override fun cancel() {
        // Removes every queued request on the service's queue, including ones not queued through
        // this manager.
        getLibraServiceInstanceSafety()?.voicePlaybackRequestQueue?.cancelAll()
    }
}
