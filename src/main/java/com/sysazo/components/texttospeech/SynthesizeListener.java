/*
 * Callbacks for a synthesis request; TtsController.notifyResult invokes one of them per result, on
 * a new thread.
 */
package com.sysazo.components.texttospeech;

public interface SynthesizeListener {
    void onFinishedSynthesize(final NTTtsParameter parameter);

    void onFailedSynthesize(final NTTtsParameter parameter, final SynthesizeResult error);
}
