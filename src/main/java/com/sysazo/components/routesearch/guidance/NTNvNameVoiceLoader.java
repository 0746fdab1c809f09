/*
 * Loads voice data by index through native code. The constructor creates a loader over the file
 * accessor's native instance, with directory "voice" and allocation size 300 * 1024 (307200).
 * getVoiceData reads through that loader, and release destroys it and zeroes nativeHandle.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

public class NTNvNameVoiceLoader {

    static {
        System.loadLibrary("MediaLoader");
    }

    private native long create(long instance, String dirPath, int allocationSize);

    private native byte[] load(long voiceLoader, int voiceIdx);

    private native void destroy(long voiceLoader);

    public long nativeHandle = 0;

    public NTNvNameVoiceLoader(NTFileAccessor fileAccessor) {
        nativeHandle = create(fileAccessor.nativeInstance, "voice", 300 * 1024);
    }

    public final void release() {
        destroy(nativeHandle);
        nativeHandle = 0;
    }

    public final byte[] getVoiceData(int id) {
        return load(nativeHandle, id);
    }

}
