/*
 * Supplies the media event listener that a playback request attaches to its media item; the getter
 * returns null.
 */
package com.sysazo.libra.sound;

import com.sysazo.components.common.media.MediaEventListener;

/**
 * 音声再生ハンドラ
 */
final class LibraPlayMediaEventHandler {

    public LibraPlayMediaEventHandler(LibraTextVoice voice, LibraVoicePlaybackRequestListener listener) {
    }

    public MediaEventListener getPlayMediaListener() {
        return null;
    }

}
