/*
 * Wraps a native accessor for plain files and folders. One constructor opens the path directly.
 * The other derives a sub-path accessor from a temporary path accessor. Each throws IOException on
 * a zero handle, and clone wraps the native copy in a fresh instance.
 */
package com.sysazo.components.common.fileaccessor;

import java.io.IOException;

/**
 * 普通のファイル、フォルダ用アクセッサクラス
 */
public class NTStdioAccessor extends NTFileAccessor {
    /**
     * コンストラクタ
     *
     * @param path パス
     * @throws IOException 生成に失敗した場合
     */
    public NTStdioAccessor(String path) throws IOException {
        super();
        nativeInstance = create(path);
        if (nativeInstance == 0){
            throw new IOException("Create IOAccessor is failed. Check path : " + path);
        }
    }

    public NTStdioAccessor(String path, String subPath) throws IOException {
        long nativeIoAccessor = create(path);
        if (nativeIoAccessor == 0){
            throw new IOException("Create IO Accessor is failed. Check path : " + path);
        }

        nativeInstance = createAccessor(nativeIoAccessor, subPath);
        // The temporary path accessor is needed only to derive the sub-path accessor. It is
        // destroyed before the result is checked, so it is released whether or not the derivation
        // succeeded.
        destroy(nativeIoAccessor);
        if (nativeInstance == 0){
            throw new IOException("Create IOAccessor is failed. Check path : " + path + ", subPath : " + subPath);
        }
    }

    private native long create(final String path);

    /**
     * クローン生成用のコンストラクタ。
     *
     */
    public NTStdioAccessor() {
    }

    /**
     * 自身のクローンアダプターを生成して返す。<br>
     *
     * @return 生成したクローンアダプター
     */
    @Override
    public final NTFileAccessor clone() {
        long cl = super.clone(this.nativeInstance);
        if (cl == 0) {
            return null;
        }
        // The no-argument constructor leaves the handle at zero until the clone handle is assigned
        // on the next line.
        NTFileAccessor accessor = new NTStdioAccessor();
        accessor.nativeInstance = cl;
        return accessor;
    }
}
