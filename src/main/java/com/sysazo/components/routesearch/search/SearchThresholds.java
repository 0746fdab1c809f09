/*
 * Holds the width, height and turn-angle caution/warning thresholds, and each setter validates
 * before storing. A null argument clears the threshold, while a rejected or all-null count leaves
 * the previous value in place.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 経路検索の閾値設定
 */
public final class SearchThresholds implements Serializable {
	/** ルート内要警戒/通行不可幅員閾値 */
	public CautionWarningCount widthThreshold;

	/** ルート内要警戒/通行不可高さ閾値 */
	public CautionWarningCount heightThreshold;

	/** ルート内要警戒/注意転回角度閾値 */
	public CautionWarningCount turnAngleThreshold;

	/**
	 * コンストラクタ
	 */
	public SearchThresholds() {
	}

	/** 横幅チェック設定 */
	public void setWidthThreshold(CautionWarningCount thr) {
		if (thr != null) {
			Integer warning = thr.warning;
			Integer caution = thr.caution;

			if (caution != null || warning != null) {
				if (warning != null && caution != null) {
					// Width needs warning no greater than caution: caution 3 with warning 2 is
					// stored, caution 2 with warning 3 is ignored.
					if (warning <= caution) {
						widthThreshold = thr;
					}
				} else if (warning != null || caution != null) {
					widthThreshold = thr;
				}
			}
		} else {
			widthThreshold = null;
		}
	}

	/** 高さチェック設定 */
	public void setHeightThreshold(CautionWarningCount thr) {
		if (thr != null) {
			Integer warning = thr.warning;
			Integer caution = thr.caution;
			if (caution != null || warning != null) {
				if (warning != null && caution != null) {
					// Same rule as width: when both are given, warning must not exceed caution.
					if (warning <= caution) {
						heightThreshold = thr;
					}
				} else if (warning != null || caution != null) {
					heightThreshold = thr;
				}
			}
		} else {
			heightThreshold = null;
		}
	}

	/** 転回角度チェック設定 */
	public void setTurnAngleThreshold(CautionWarningCount thr) {
		if (thr != null) {
			Integer warning = thr.warning;
			Integer caution = thr.caution;
			if (caution != null || warning != null) {
				if (warning != null && caution != null) {
					// Angles use the opposite order within 0 to 180: caution 30 with warning 90 is
					// stored, caution 90 with warning 30 is not.
					if (caution >= 0 && caution <= warning && warning <= 180) {
						turnAngleThreshold = thr;
					}
				} else if (caution != null) {
					// A single given value must lie in 0 to 180.
					if (caution >= 0 && caution <= 180) {
						turnAngleThreshold = thr;
					}
				} else if (warning != null && warning >= 0 && warning <= 180) {
					turnAngleThreshold = thr;
				}
			}
		} else {
			turnAngleThreshold = null;
		}
	}

	@Override
	public String toString() {
		// Each threshold is shown via AlertEntry, so an unset one prints as null.
		return super.toString() + "{" + TextUtils.join(",", new AlertEntry[] {
				new AlertEntry("widthThreshold", widthThreshold),
				new AlertEntry("heightThreshold", heightThreshold),
				new AlertEntry("turnAngleThreshold", turnAngleThreshold)}) + "}";
	}
}
