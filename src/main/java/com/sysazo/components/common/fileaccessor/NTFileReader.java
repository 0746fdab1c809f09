package com.sysazo.components.common.fileaccessor;

/**
 * ネイティブのファイルリーダーのJavaラップ.
 */
public class NTFileReader {

    public long nativeInstance;

    /**
     * このadaptor が保持しているデータを読み込む。
     *
     * @param nativeInstance   accessorインスタンス
     * @param buffer バッファ
     * @return 読み込んだバイト数
     */
    private native int read(long nativeInstance, byte[] buffer, long offset);

    /**
     * ファイルの中身を全て読み込む。
     * @param nativeInstance accessorインスタンス
     * @return 読み込んだデータ
     */
    private native byte[] readFile(long nativeInstance);

    /**
     * アクセッサ内の任意の位置にシークする。
     *
     * @param nativeInstance accessorインスタンス
     * @param off    オフセット
     * @param whence シークモード
     * @return 移動完了:true 移動失敗:false
     */
    private native boolean seek(long nativeInstance, int off, int whence);

    /**
     * Kept private, so close() is the only way to release the reader handle.
     */
    private native void destroy(long nativeInstance);

    /**
     * クローズ処理を実行する。
     */
    public final void close() {
        destroy(nativeInstance);
        // The handle is reset to 0 after destroy so the released handle is not passed to native
        // code again.
        this.nativeInstance = 0;
    }

    /**
     * ファイルを読み込む。
     *
     * @param buffer 読み込むファイルの保持先
     * @return 読み込んだbyte数
     */
    public final int readInto(byte[] buffer) {
        // The third argument is the length of the given buffer.
        return read(nativeInstance, buffer, buffer.length);
    }

    /**
     * ファイルを全て読み込む。
     *
     * @return ファイルの全データ
     */
    public final byte[] readBytes() {
        // The whole content comes back as one array whose size is set by native code.
        return this.readFile(nativeInstance);
    }
}
