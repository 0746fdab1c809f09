/*
 * Bike engine displacement bounds mapped by Gson from the displacement_max and displacement_min
 * keys. Both are boxed Integers, so either stays null when its key is absent.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import com.google.gson.annotations.SerializedName;

/**
 * 排気量範囲クラス
 */
public class NTBikeDisplacementRange {

    @SerializedName("displacement_max")
    private Integer mDisplacementMax;

    @SerializedName("displacement_min")
    private Integer mDisplacementMin;

    /**
     * 排気量の最大値を返します。
     * @return 排気量の最大値
     */
    public Integer getDisplacementMax() {
        return mDisplacementMax;
    }

    /**
     * 排気量の最小値を返します。
     * @return 排気量の最小値
     */
    public Integer getDisplacementMin() {
        return mDisplacementMin;
    }

}
