/*
 * Answers the configuration queries of AbsLibraComponentHandlerCreator by delegating to the
 * objects passed in. The base URL comes from the online initializer. The TTS language and
 * transport mode come from conversions on LibraGuideLanguage and LibraTransportation. A TTS
 * request URL is returned only for online voice playback properties; every other properties type
 * gives null.
 */
package com.sysazo.libra.core;

import com.sysazo.components.texttospeech.Language;
import com.sysazo.components.texttospeech.TransportMode;
import com.sysazo.libra.properties.LibraOnlineVoicePlaybackProperties;
import com.sysazo.libra.properties.LibraVoicePlaybackProperties;

class LibraComponentHandlerCreator extends AbsLibraComponentHandlerCreator {

    private static final String TAG = LibraComponentHandlerCreator.class.getSimpleName();

    public LibraComponentHandlerCreator(LibraServiceInitializer initializer) {
        super(initializer);
    }

    @Override
    public String getBaseUrl(LibraOnlineServiceInitializer initializer) {
        // Reads the URL from the online initializer itself, so this path applies only to online
        // configurations.
        return initializer.getBaseUrl();
    }

    @Override
    public Language getTtsDbLanguage(LibraGuideLanguage guideLanguage) {
        // The conversion to the TTS library's Language is done by the guide-language enum.
        return guideLanguage.toNTTtsLanguage();
    }

    @Override
    public TransportMode getTtsDbType(LibraTransportation transportation) {
        return transportation.toTtsDbType();
    }

    @Override
    public String getTtsRequestUrl(LibraServiceInitializer initializer, LibraVoicePlaybackProperties libraVoicePlaybackProperties) {
        // Checks the concrete type of the properties, since only the online properties class
        // provides getTtsRequestUrl.
        if (libraVoicePlaybackProperties instanceof LibraOnlineVoicePlaybackProperties) {
            return ((LibraOnlineVoicePlaybackProperties) libraVoicePlaybackProperties).getTtsRequestUrl();
        } else {
            // Any other properties type, such as the offline properties or null, yields a null
            // URL.
            return null;
        }
    }
}
