package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 地域ごとのパレットメタ情報. 地域で使えるパレット(デフォルトとカスタム)とシリアルを保持する.
 */
public class NTPaletteMetaInfo {

    private final String mRegion;
    private final String mSerial;
    private final Detail mDefaultDetail;
    private final List<Detail> mCustomDetails;

    public NTPaletteMetaInfo(String region, String serial, Detail defaultDetail, List<Detail> customDetails) {
        mRegion = region;
        mSerial = serial;
        mDefaultDetail = defaultDetail;
        mCustomDetails = customDetails == null ? Collections.<Detail>emptyList() : customDetails;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getSerial() {
        return mSerial;
    }

    /**
     * デフォルトのパレットの詳細を取得する.
     *
     * @return 詳細
     */
    public Detail getDefaultDetail() {
        return mDefaultDetail;
    }

    /**
     * 指定した名前のパレットがこの地域で使えるかどうか.
     *
     * @param name パレット名
     * @return 使える場合true
     */
    public boolean hasCustomPalette(String name) {
        if (mDefaultDetail != null && mDefaultDetail.getPaletteName().equals(name)) {
            return true;
        }
        for (Detail detail : mCustomDetails) {
            if (detail.getPaletteName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPaletteMetaInfo)) {
            return false;
        }
        final NTPaletteMetaInfo other = (NTPaletteMetaInfo) obj;
        return Objects.equals(mRegion, other.mRegion)
                && Objects.equals(mSerial, other.mSerial)
                && Objects.equals(mDefaultDetail, other.mDefaultDetail)
                && mCustomDetails.equals(other.mCustomDetails);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRegion, mSerial, mDefaultDetail, mCustomDetails);
    }

    /**
     * パレットの詳細.
     */
    public static class Detail {

        private final String mPaletteName;

        public Detail(String paletteName) {
            mPaletteName = paletteName;
        }

        public String getPaletteName() {
            return mPaletteName;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Detail && Objects.equals(mPaletteName, ((Detail) obj).mPaletteName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(mPaletteName);
        }
    }
}
