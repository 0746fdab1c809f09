package com.sysazo.components.map3.options.access.loader.common.value.map;

/**
 * 地図リクエストのキー. 全世界地図を使うかどうかでリクエストするデータが変わる.
 */
public class NTMapRequestKey {

    private final boolean mIsWorldwideEnable;

    /**
     * デフォルトのキー(国内地図のみ)を生成する.
     *
     * @return キー
     */
    public static NTMapRequestKey createDefaultKey() {
        return new NTMapRequestKey(false);
    }

    /**
     * @param isWorldwideEnable 全世界地図を使う場合true
     */
    public NTMapRequestKey(boolean isWorldwideEnable) {
        mIsWorldwideEnable = isWorldwideEnable;
    }

    /**
     * 全世界地図を使うかどうか.
     *
     * @return 使う場合true
     */
    public boolean isWorldwideEnable() {
        return mIsWorldwideEnable;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapRequestKey)) {
            return false;
        }
        return mIsWorldwideEnable == ((NTMapRequestKey) obj).mIsWorldwideEnable;
    }

    @Override
    public int hashCode() {
        return mIsWorldwideEnable ? 1 : 0;
    }
}
