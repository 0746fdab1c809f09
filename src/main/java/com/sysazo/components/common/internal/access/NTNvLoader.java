/*
 * Base wrapper around a native loader handle. Subclasses set nativeInstance, and zero stands for
 * no loader. exists2 and getVersion2 return early on a zero handle instead of calling native code.
 * close destroys the handle and then zeroes it.
 */
package com.sysazo.components.common.internal.access;

/**
 * ブートローダ用のアクセサラッパ
 *
 */
public abstract class NTNvLoader {
    public long nativeInstance = 0;

    static {
        System.loadLibrary("FileAccessor");
        // Both libraries are loaded when the class initialises, before any native method of this
        // class or a subclass runs.
        System.loadLibrary("Access");
    }

    /**
     * コンストラクタ。
     *
     * @param preAllocSize 事前に確保するバイト数 0でも設定可。
     */
    public NTNvLoader(int preAllocSize) {
        byte[] nativeBuffer = new byte[preAllocSize];
    }

    private native boolean ndkNvLoaderDestroy(long nativeInstance);

    private native boolean ndkNvLoaderExists(long nativeInstance, String nodestr);

    private native boolean ndkNvLoaderGetVersion(long nativeInstance, byte[] result);

    private native int ndkNvLoaderLoad(long nativeInstance, String nodestr, byte[] ret, int offset, int len);

    /**
     * クローズ処理を実行する。
     */
    public final void close() {
        this.ndkNvLoaderDestroy(nativeInstance);
        this.nativeInstance = 0;
    }

    /**
     * 指定された名前でデータが存在するか調べます。<br>
     *
     * @param nodestr アクセス名
     * @return 成否
     */
    public boolean exists2(String nodestr) {
        // Without a handle, no name is reported as existing.
        if (0 == nativeInstance) {
            return false;
        }
        return ndkNvLoaderExists(nativeInstance, nodestr);
    }

    /**
     * バージョン情報を取得する。
     *
     * @param val バージョン値の格納先
     */
    public final void getVersion2(byte[] val) {
        // With no handle, val is left exactly as the caller passed it.
        if (0 == nativeInstance) {
            return;
        }
        ndkNvLoaderGetVersion(nativeInstance, val);
    }

    /**
     * Object 解放関数。
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // When the object is collected, close is called after super.finalize, so the native loader
        // is destroyed even if the caller never closed it.
        this.close();
    }
}
