package messaging;

import com.sysazo.components.texttospeech.Language;
import com.sysazo.components.texttospeech.TransportMode;

import config.WebRequestConfig;

/**
 * What TtsController.init needs: the cache directory and transport mode given here, and the
 * server, its request settings, the language and the local voice database path set afterwards.
 */
public final class InitParams {
    public final String sdCacheDirectory;
    public final TransportMode transportMode;
    public String baseUrl;
    public WebRequestConfig webRequestConfig;
    public Language language;
    public String assetWorkDirectory;

    public InitParams(String sdCacheDirectory, TransportMode transportMode) {
        this.sdCacheDirectory = sdCacheDirectory;
        this.transportMode = transportMode;
    }
}
