package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.CautionWarningCount;

public final class LibraRoadAlertThresholdBuilder {

    /**
     * Boxed so that null marks a threshold that was never set.
     */
    private Integer mCaution;
    private Integer mWarning;

    /**
     * 道路警報表示数の閾値設定を構築して返します．<br>
     * caution, warning の値が一度も設定されていない場合は null を返します．<br>
     *
     * @return 道路警報表示数の閾値設定
     */
    public CautionWarningCount build() {
        if (mCaution == null && mWarning == null) {
            return null;
        }
        // If only one threshold was set, the other is passed to CautionWarningCount as null.
        return new CautionWarningCount(mCaution, mWarning);
    }

    /**
     * 注意事項の表示数閾値を設定します。<br>
     *
     * @param count 表示数の上限値
     * @return ビルダー
     */
    public LibraRoadAlertThresholdBuilder setCaution(int count) {
        mCaution = count;
        return this;
    }

    /**
     * 警告の表示数閾値を設定します。<br>
     *
     * @param count 表示数の上限値
     * @return ビルダー
     */
    public LibraRoadAlertThresholdBuilder setWarning(int count) {
        mWarning = count;
        return this;
    }
}
