/*
 * Loads the native OggEditor library when the class initializes and exposes its one native method.
 */
package com.sysazo.components.texttospeech;

class NTNvOggEditor {
    static {
        System.loadLibrary("OggEditor");
    }

    NTNvOggEditor() {
    }

    public static native byte[] amplifiesVolume(byte[] data, float gain, int option);
}
