package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import java.util.Map;

/**
 * 花粉情報本体情報. 時刻ごとの花粉データを保持する.
 */
public class NTPollenMainInfo {

    private final Map<String, byte[]> mPollenData;

    public NTPollenMainInfo(Map<String, byte[]> pollenData) {
        mPollenData = pollenData;
    }

    public Map<String, byte[]> getPollenData() {
        return mPollenData;
    }
}
