package com.sysazo.components.map3.options.access.loader.common.value.temperature;

/**
 * 気温情報のキー. 最新の予報を表す.
 */
public class NTTemperatureKey {

    public NTTemperatureKey() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTemperatureKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return NTTemperatureKey.class.hashCode();
    }
}
