/*
 * Builds a key for a set of bus types by sorting their labels and joining them with dots, so two
 * sets with the same labels give equal keys whatever their iteration order. equals and hashCode
 * both rest only on that joined string, so instances can serve as map or set keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import app.traffic.BusType;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 経路ごとのキーを保持するクラス.
 * <br>
 * また、経路コードの正規化を行う.
 */
public class NTBusRouteKey {

    // 経路コード.
    private String mValue;

    /**
     * 経路のキーを生成する.
     *
     * @param changeRoadResults 路線変更結果.
     */
    public NTBusRouteKey(Set<BusType> changeRoadResults) {
        ArrayList<String> list = new ArrayList<>();
        for (BusType changeRoadResult : changeRoadResults) {
            list.add(changeRoadResult.label);
        }

        // 正規化.
        Collections.sort(list);
        // Sorting before the join makes the key independent of the set's iteration order: labels B
        // and A give "A.B" either way.
        mValue = TextUtils.join(".", list);
    }

    /**
     * 経路コードを返す.
     *
     * @return 経路コード.
     */
    public String getCourseTypeValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        return mValue.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTBusRouteKey) {
            // The cast makes the private overload run, which compares only the joined strings.
            return equals((NTBusRouteKey) obj);
        }
        return false;
    }

    /**
     * 自身と対象のNTBusRouteKeyが同じキーかどうかを判定する.
     *
     * @param another 比較対象.
     * @return 同じキーの場合はtrue, 異なる場合はfalse.
     */
    private boolean equals(NTBusRouteKey another) {
        return mValue.equals(another.mValue);
    }
}
