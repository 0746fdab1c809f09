/*
 * Gathers height, turn-angle and width thresholds into a single SearchThresholds object. Setters
 * write straight into that object and return the builder. build() reports null when nothing was
 * set.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.CautionWarningCount;
import com.sysazo.components.routesearch.search.SearchThresholds;

public final class LibraCarRoadAlertBuilder {

    private final SearchThresholds mRoadAlert;

    /**
     * コンストラクタ
     */
    public LibraCarRoadAlertBuilder() {
        mRoadAlert = new SearchThresholds();
    }

    /**
     * ビルド.
     *
     * @return 設定内容、しきい値が一つも設定されていなければnull
     */
    public SearchThresholds build() {
        // Returns null only when all three thresholds are null. Setting any single one makes
        // build() return the object.
        if (mRoadAlert.heightThreshold == null
                && mRoadAlert.turnAngleThreshold == null
                && mRoadAlert.widthThreshold == null) {
            return null;
        } else {
            // This returns the same instance the builder keeps, so setters called after build()
            // also change a result that was already handed out.
            return mRoadAlert;
        }
    }

    /**
     * 高さしきい値を設定.
     *
     * @param heightThreshold 高さに対する検索しきい値
     * @return ビルダー
     */
    public LibraCarRoadAlertBuilder setHeightThreshold(CautionWarningCount heightThreshold) {
        mRoadAlert.setHeightThreshold(heightThreshold);
        return this;
    }

    /**
     * 旋回角度しきい値を設定.
     *
     * @param turnAngleThreshold 旋回角度しきい値
     * @return ビルダー
     */
    public LibraCarRoadAlertBuilder setTurnAngleThreshold(CautionWarningCount turnAngleThreshold) {
        mRoadAlert.setTurnAngleThreshold(turnAngleThreshold);
        return this;
    }

    /**
     * 幅しきい値を設定.
     *
     * @param widthThreshold 車幅に対する検索しきい値
     * @return ビルダー
     */
    public LibraCarRoadAlertBuilder setWidthThreshold(CautionWarningCount widthThreshold) {
        mRoadAlert.setWidthThreshold(widthThreshold);
        return this;
    }

}
