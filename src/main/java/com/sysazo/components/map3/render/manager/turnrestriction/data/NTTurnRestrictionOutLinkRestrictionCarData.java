/*
 * Holds the vehicle limits of one out-link restriction. The constructor reads them once from a
 * parsed limited-car value, and the getters return them unchanged. Any limit may be null when the
 * source gives none.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.data;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkLimitedCar;

/**
 * 出リンク経由禁止の車両制限({@link NTTurnRestrictionOutLinkRestrictionData})情報クラス.
 */
public class NTTurnRestrictionOutLinkRestrictionCarData {

    /** 車両積載量制限(車両の積載量が上限値より大きい場合に通行禁止). */
    @Nullable
    private final Integer mCarMaxLoad;

    /** 車種 */
    @Nullable
    private final Integer mCarType;

    /** 車両の全長が上限値より大きい場合に通行禁止 */
    @Nullable
    private final Integer mCarLength;

    /**
     * Needs a non-null outLimitedCar, which is read only here. Each value is taken as-is, so a
     * missing limit stays null rather than becoming zero.
     */
    public NTTurnRestrictionOutLinkRestrictionCarData(final NTTurnRestrictionOutLinkLimitedCar outLimitedCar) {
        mCarMaxLoad = outLimitedCar.getMaxLoad();
        mCarType = outLimitedCar.getType();
        mCarLength = outLimitedCar.getLength();
    }

    /**
     * 車両の全長の上限を取得する.<br>
     * 車両の全長が上限値より大きい場合に通行禁止.
     *
     * @return 車両の全長の上限
     */
    @Nullable
    public Integer getCarLength() {
        return mCarLength;
    }

    /**
     * 車両積載量制限を取得する.<br>
     * 車両の積載量が上限値より大きい場合に通行禁止.
     *
     * @return 車両積載量制限, または null
     */
    @Nullable
    public Integer getCarMaxLoad() {
        return mCarMaxLoad;
    }

    /**
     * 車種を取得する.
     *
     * @return 車種, または null
     */
    @Nullable
    public Integer getCarType() {
        return mCarType;
    }
}
