package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

/**
 * 車両規制のメタ情報. シリアルと、端末に保存されていたメタかどうかを保持する.
 * 保存分のメタは表示に使いつつ、サーバーへ最新を問い合わせる。
 */
public class NTRoadRegulationMetaInfo {

    private final String mSerial;
    private final boolean mLocalMetaInfo;

    public NTRoadRegulationMetaInfo(String serial, boolean isLocalMetaInfo) {
        mSerial = serial;
        mLocalMetaInfo = isLocalMetaInfo;
    }

    public String getSerial() {
        return mSerial;
    }

    public boolean isLocalMetaInfo() {
        return mLocalMetaInfo;
    }
}
