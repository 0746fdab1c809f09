package com.sysazo.components.map3.options.access.loader.common.value.palette;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

/**
 * 国内パレットのメタ情報. 国内地域のデフォルトパレットのみを持つ.
 */
public class NTDomesticPaletteMetaInfo extends NTPaletteMetaInfo {

    /** 国内のデフォルトパレット名 */
    private static final String DOMESTIC_PALETTE_NAME = NTPaletteKey.createDefaultKey().getName();

    /**
     * シリアル未取得の国内メタ情報を生成する.
     *
     * @return メタ情報
     */
    public static NTDomesticPaletteMetaInfo createDomesticMetaInfo() {
        return createDomesticMetaInfo("", DOMESTIC_PALETTE_NAME);
    }

    /**
     * 国内メタ情報を生成する.
     *
     * @param serial      パレットのシリアル
     * @param paletteName パレット名
     * @return メタ情報
     */
    public static NTDomesticPaletteMetaInfo createDomesticMetaInfo(String serial, String paletteName) {
        return new NTDomesticPaletteMetaInfo(serial, paletteName);
    }

    private NTDomesticPaletteMetaInfo(String serial, String paletteName) {
        super(NTMapRegion.createDefaultRegion().getRegion(), serial, new Detail(paletteName), null);
    }
}
