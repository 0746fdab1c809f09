package com.sysazo.components.positioning2.log;

/**
 * 探索結果ログ.<br>
 * ルート探索結果(ネイティブのポインタ)を出力先フォルダに書き出す.
 */
public class NTNvRouteLogger {

    static {
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning2");
    }

    /** 出力先フォルダ. 未設定の間は何も書き出さない. */
    private String mOutputPath;

    /**
     * 出力先フォルダを設定します.
     *
     * @param path 出力先フォルダ
     */
    public void setOutputPath(String path) {
        mOutputPath = path;
    }

    /**
     * 探索結果を書き出します.
     *
     * @param routeResultPointer 探索結果のポインタ
     * @return 成功すれば true
     */
    public boolean writeSearchResult(long routeResultPointer) {
        if (mOutputPath == null || routeResultPointer == 0) {
            return false;
        }
        return ndkWriteSearchResult(mOutputPath, routeResultPointer);
    }

    private native boolean ndkWriteSearchResult(String outputPath, long routeResultPointer);
}
