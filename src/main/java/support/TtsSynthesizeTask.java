package support;

import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;
import com.sysazo.components.texttospeech.NTTtsParameter;
import com.sysazo.components.texttospeech.TtsController;

import voice.GuideVoicePlayer;

/**
 * Runs on the voice player's executor: synthesizes, with the given voice, every parameter that is
 * not cached yet (waiting up to {@link #TIMEOUT_SECONDS} for all of them), then plays the phrases on
 * the player's handler and runs onDone after them.
 */
public final class TtsSynthesizeTask implements Runnable {
    /** Longest wait for the synthesis of one batch of phrases. */
    public static final int TIMEOUT_SECONDS = 10;

    public final GuideVoicePlayer player;
    public final NTTtsParameter[] parameters;
    public final int voiceId;
    public final NTTtsPhraseData[] phrases;
    public final Runnable onDone;

    public TtsSynthesizeTask(GuideVoicePlayer player, NTTtsParameter[] parameters, int voiceId,
                             NTTtsPhraseData[] phrases, Runnable onDone) {
        this.player = player;
        this.parameters = parameters;
        this.voiceId = voiceId;
        this.phrases = phrases;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        TtsController controller = TtsController.instance;
        for (NTTtsParameter parameter : parameters) {
            if (!controller.isCached(parameter, false)) {
                parameter.setSpeaker(voiceId);
            }
        }
        GuideVoicePlayer.synthesizeAndWait(parameters, TIMEOUT_SECONDS);
        player.handler.post(() -> player.playPhrases(phrases, onDone));
    }
}
