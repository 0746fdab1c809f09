/*
 * Builds a loader over an existing file accessor. A fixed ams path is chosen from the map type,
 * and the native create returns the loader handle.
 */
package com.sysazo.components.common.internal.access;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

/**
 * ams拡張用のアクセサラッパ
 *
 */
public class NTNvAmsExtLoader extends NTNvLoader{

    /**
     * コンストラクタ。
     *
     * @param accessor ブートローダ用アダプタ
     * @param type     地図種類
     */
    public NTNvAmsExtLoader(NTFileAccessor accessor, int type) {
        super(0);

        String filepath;
        // Types 0, 1 and 2 pick the vformat, mformat and gef paths. Any other type leaves the
        // handle at zero, so the inherited exists2 returns false and getVersion2 does nothing.
        switch (type) {
            case 0:
                filepath = "vformat/ams";
                break;
            case 1:
                filepath = "mformat/ams";
                break;
            case 2:
                filepath = "gef/ams";
                break;
            default:
                nativeInstance = 0;
                return;
        }

        this.nativeInstance = this.create(accessor.nativeInstance, filepath, type);
    }

    public native long create(long nativeInstance, String filepath, long type);

    /**
     * コンストラクタ。
     *
     * @param preAllocSize 事前に確保するバイト数
     */
    public NTNvAmsExtLoader(int preAllocSize) {
        super(preAllocSize);
    }
}
