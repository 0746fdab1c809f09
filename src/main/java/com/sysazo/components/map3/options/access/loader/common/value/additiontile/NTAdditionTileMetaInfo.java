package com.sysazo.components.map3.options.access.loader.common.value.additiontile;

import java.util.List;

/**
 * 追加タイルのメタ情報(シリアルと著作権表記).
 */
public class NTAdditionTileMetaInfo {

    private final String mSerial;
    private final List<String> mCopyright;

    public NTAdditionTileMetaInfo(String serial, List<String> copyright) {
        mSerial = serial;
        mCopyright = copyright;
    }

    public String getSerial() {
        return mSerial;
    }

    public List<String> getCopyright() {
        return mCopyright;
    }
}
