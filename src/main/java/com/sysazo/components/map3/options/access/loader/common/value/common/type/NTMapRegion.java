package com.sysazo.components.map3.options.access.loader.common.value.common.type;

/**
 * 地図データの地域.
 * <p>
 * 地図タイル、注釈、パレットは地域ごとに分かれる。国内(jp)がデフォルトの地域。
 */
public class NTMapRegion {

    /** デフォルトの地域名 */
    private static final String DEFAULT_REGION_NAME = "jp";

    /** デフォルトの地域 */
    public static final NTMapRegion DEFAULT = createDefaultRegion();

    private final String mRegion;

    /**
     * デフォルトの地域を生成する.
     *
     * @return デフォルトの地域
     */
    public static NTMapRegion createDefaultRegion() {
        return new NTMapRegion(DEFAULT_REGION_NAME);
    }

    /**
     * @param region 地域名(nullは空として扱う)
     */
    public NTMapRegion(String region) {
        mRegion = region == null ? "" : region;
    }

    /**
     * 地域名を取得する.
     *
     * @return 地域名
     */
    public String getRegion() {
        return mRegion;
    }

    /**
     * 地域名が空かどうか.
     *
     * @return 空ならtrue
     */
    public boolean isEmpty() {
        return mRegion.isEmpty();
    }

    /**
     * デフォルトの地域かどうか.
     *
     * @return デフォルトの地域ならtrue
     */
    public boolean isDefault() {
        return DEFAULT_REGION_NAME.equals(mRegion);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NTMapRegion)) {
            return false;
        }
        return mRegion.equals(((NTMapRegion) obj).mRegion);
    }

    @Override
    public int hashCode() {
        return mRegion.hashCode();
    }

    @Override
    public String toString() {
        return mRegion;
    }
}
