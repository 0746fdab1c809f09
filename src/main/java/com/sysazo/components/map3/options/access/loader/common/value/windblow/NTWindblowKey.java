package com.sysazo.components.map3.options.access.loader.common.value.windblow;

/**
 * 風情報のキー. 最新の予報を表す.
 */
public class NTWindblowKey {

    public NTWindblowKey() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTWindblowKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return NTWindblowKey.class.hashCode();
    }
}
