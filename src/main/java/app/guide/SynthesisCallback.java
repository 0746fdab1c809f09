/*
 * Text-to-speech synthesis listener whose behaviour depends on mode, with target cast on each
 * callback. In mode 0 target is a RouteResultStore: a successful synthesis enables TTS on its
 * guidanceResult when one exists, and a failure is ignored. In any other mode target is a
 * CountDownLatch that is counted down on success and on failure alike, so a thread waiting on it
 * is released either way.
 */
package app.guide;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.SynthesizeListener;
import com.sysazo.components.texttospeech.SynthesizeResult;

import java.util.concurrent.CountDownLatch;

public final class SynthesisCallback implements SynthesizeListener {
    public final int mode;
    public final Object target;

    @Override
    public void onFinishedSynthesize(NTTtsParameter parameter) {
        // A target that does not match the mode throws ClassCastException here.
        switch(this.mode) {
            case 0:
                NTNvGuidanceResult guidanceResult = ((com.sysazo.components.routesearch.route.RouteResultStore)this.target).guidanceResult;
                if (guidanceResult != null) {
                    guidanceResult.enableTts();
                }

                return;
            default:
                ((CountDownLatch)this.target).countDown();
        }
    }

    @Override
    public void onFailedSynthesize(NTTtsParameter parameter, SynthesizeResult result) {
        // Mode 0 ignores failures, so guidance TTS stays disabled after a failed synthesis.
        switch(this.mode) {
            case 0:
                break;
            default:
                ((CountDownLatch)this.target).countDown();
        }
    }

    /**
     * Arguments arrive target first, then mode, which is the reverse of the field order.
     */
    public SynthesisCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void onSynthesizeIgnored(NTTtsParameter param, SynthesizeResult result) {
    }
}
