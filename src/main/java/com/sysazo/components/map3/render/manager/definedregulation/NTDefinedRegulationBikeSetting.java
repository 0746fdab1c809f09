package com.sysazo.components.map3.render.manager.definedregulation;

import app.traffic.EngineDisplacement;

import java.util.Set;

/**
 * バイク設定クラス
 */
public class NTDefinedRegulationBikeSetting {

    /** 二輪車の排気量 */
    private Set<EngineDisplacement> mDisplacementSet;
    /** タンデムの有無 */
    private boolean mIsTandem;

    /**
     * コンストラクタ
     *
     * @param bikeTypeSet 排気量
     * @param isTandem    タンデムの有無
     */
    public NTDefinedRegulationBikeSetting(Set<EngineDisplacement> bikeTypeSet, boolean isTandem) {
        // The set is stored as given, not copied, so later changes by the caller show through
        // here.
        mDisplacementSet = bikeTypeSet;
        mIsTandem = isTandem;
    }

    /**
     * コンストラクタ
     *
     * @param isTandem タンデムの有無
     */
    public NTDefinedRegulationBikeSetting(boolean isTandem) {
        // This constructor leaves the displacement set null, so callers of getDisplacementSet must
        // allow for null.
        mIsTandem = isTandem;
    }

    /**
     * 二輪車の排気量を取得します。
     *
     * @return 排気量
     */
    public Set<EngineDisplacement> getDisplacementSet() {
        return mDisplacementSet;
    }

    /**
     * タンデムの有無を取得します。
     *
     * @return タンデムの有無
     */
    public boolean isTandem() {
        return mIsTandem;
    }

}
