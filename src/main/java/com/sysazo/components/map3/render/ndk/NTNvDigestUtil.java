package com.sysazo.components.map3.render.ndk;

/**
 * ダイジェストに関する処理。鍵の導出はネイティブ側で行います。
 */
public class NTNvDigestUtil {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * 文字列から鍵を作ります.
     */
    public static String encrypt(String text) {
        return ndkEncrypt(text);
    }

    private static native String ndkEncrypt(String text);
}
