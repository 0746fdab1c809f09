/*
 * Wraps a native file accessor handle kept in the public nativeInstance field, where zero means
 * there is no native object. Subclasses create the handle and build clones from the native clone.
 * openReader turns a native reader handle into an NTFileReader, and close destroys the handle.
 */
package com.sysazo.components.common.fileaccessor;

/**
 * ネイティブのファイルアクセッサのJavaラップ.
 */
public abstract class NTFileAccessor implements Cloneable {
    public long nativeInstance = 0;

    static {
        // Loading the library when the class initialises makes it available before any native
        // method here or in a subclass runs.
        System.loadLibrary("FileAccessor");
    }

    public native String getPath(long nativeInstance);

    public native long createReader(long nativeInstance, final String relPath);

    public native long createAccessor(long nativeInstance, final String subPath);

    public native void destroy(long nativeInstance);

    public native long clone(long nativeInstance);

    @Override
    public abstract NTFileAccessor clone();

    /**
     * 指定したファイルパス以下にあるデータを読み込むadaptorを生成する。
     *
     * @param relPath 読み込み対象としたいファイルまでのパス
     * @return ファイル読み込みオブジェクト
     */
    public final NTFileReader openReader(final String relPath) {
        long reader = createReader(nativeInstance, relPath);
        // A zero handle means the native side made no reader, so the caller gets null rather than
        // a reader wrapping zero.
        if (0 == reader) {
            return null;
        }
        NTFileReader file = new NTFileReader();
        file.nativeInstance = reader;
        return file;
    }

    /**
     * クローズ処理を実行する。
     */
    public final void close() {
        destroy(nativeInstance);
        // Zeroing the field after destroy marks this accessor as closed.
        this.nativeInstance = 0;
    }

}
