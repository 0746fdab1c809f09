package voice;

import android.content.Context;
import android.os.Handler;

import com.sysazo.components.navi.navigation.NTPlayMediaGuideTts;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.TtsController;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.guide.GuidanceController;
import app.guide.NavigationListener;
import app.guide.SynthesisCallback;

/**
 * Speaks TTS phrases of one navigation outside the guidance engine's own voice (next-point voice,
 * reroute reasons): phrases that are not cached yet are synthesized on {@link #executor}, then the
 * media is handed to the navigation listener on the controller's {@link #handler}.
 */
public final class GuideVoicePlayer {
    public final GuidanceController navigation;
    public final Context context;
    public final Handler handler;
    public final ExecutorService executor;

    public GuideVoicePlayer(GuidanceController navigation) {
        this.navigation = navigation;
        this.context = navigation.context;
        this.handler = navigation.handler;
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * One TTS parameter per phrase, in the same order.
     */
    public static NTTtsParameter[] toTtsParameters(NTTtsPhraseData[] phrases) {
        NTTtsParameter[] parameters = new NTTtsParameter[phrases.length];
        for (int i = 0; i < phrases.length; i++) {
            parameters[i] = NTPlayMediaGuideTts.toTtsParameter(phrases[i]);
        }
        return parameters;
    }

    /**
     * Synthesizes every parameter that is not cached and waits until all are done or the timeout
     * runs out; after the timeout it returns without telling how many finished.
     */
    public static void synthesizeAndWait(NTTtsParameter[] parameters, int timeoutInSeconds) {
        CountDownLatch latch = new CountDownLatch(parameters.length);
        TtsController controller = TtsController.instance;
        for (NTTtsParameter parameter : parameters) {
            if (controller.isCached(parameter, false)) {
                latch.countDown();
            } else {
                controller.synthesize(parameter, new SynthesisCallback(latch, 1));
            }
        }
        try {
            latch.await(timeoutInSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Hands the phrases as one guidance media to the navigation listener (which applies mute and
     * vibration settings), then runs onDone; with no listener or nothing to play only onDone runs.
     */
    public void playPhrases(NTTtsPhraseData[] phrases, Runnable onDone) {
        NavigationListener listener = navigation.navigationListener;
        if (listener != null && phrases != null && phrases.length != 0) {
            NTPlayMediaGuideTts.PhraseData phraseData = new NTPlayMediaGuideTts.PhraseData(0, 0, new int[0],
                    new int[0], phrases, new NTTtsPhraseData[0]);
            ArrayList mediaList = NTPlayMediaGuideTts.createTtsGuides(context,
                    new NTPlayMediaGuideTts.PhraseData[]{phraseData}, navigation.primarySpeakerId);
            if (mediaList != null && !mediaList.isEmpty()) {
                listener.onPlayMediaList(mediaList);
            }
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
