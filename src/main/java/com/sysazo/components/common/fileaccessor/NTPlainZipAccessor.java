/*
 * Opens a native accessor over a zip file from its path and a sub-path. A zero handle from create
 * makes the constructor throw IOException. clone copies the native handle and wraps the copy in an
 * instance made with the no-argument constructor.
 */
package com.sysazo.components.common.fileaccessor;

import java.io.IOException;

/**
 * zip圧縮されたデータのアクセッサクラス
 */
public class NTPlainZipAccessor extends NTFileAccessor {

    /**
     * コンストラクタ
     *
     * @param path zipファイルのパス
     * @param subPath zipファイルにアクセスするためのSubPath値
     * @throws IOException 生成に失敗した場合
     */
    public NTPlainZipAccessor(String path, String subPath) throws IOException {
        super();
        nativeInstance = create(path, subPath);

        if (nativeInstance == 0){
            throw new IOException("Create ZipAccessor is failed. Check zipPath : " + path);
        }
    }

    private native long create(final String path, final String subPath);

    /**
     * クローン生成用のコンストラクタ。
     *
     */
    public NTPlainZipAccessor() {
    }

    /**
     * 自身のクローンアダプターを生成して返す。<br>
     *
     * @return 生成したクローンアダプター
     */
    @Override
    public final NTFileAccessor clone() {
        long cl = super.clone(this.nativeInstance);
        // A zero clone handle gives null instead of a wrapper around zero.
        if (cl == 0) {
            return null;
        }
        NTFileAccessor accessor = new NTPlainZipAccessor();
        accessor.nativeInstance = cl;
        return accessor;
    }
}
