package com.sysazo.components.map3.options.access.loader.common.value.frozenroad;

/**
 * 路面凍結情報のキー. 最新の予報を表す.
 */
public class NTGridFrozenRoadKey {

    public NTGridFrozenRoadKey() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTGridFrozenRoadKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return NTGridFrozenRoadKey.class.hashCode();
    }
}
