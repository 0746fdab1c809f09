/*
 * Stores when spoken spot guidance may run, as a start and end hour, and whether only categories
 * or all spots are announced. Defaults are 7 to 22 and category only; copy, equals and hashCode
 * each use all three fields.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import java.util.Objects;

/**
 * オススメスポットガイダンスの設定を格納するクラス.<br>
 * ガイダンス実行時間,カテゴリガイダンス設定.
 */
public class NTRecommendSpotGuidanceSpeechSetting {
    private NTRecommendSpotGuidanceSettingDefine.CategoryGuidance mCategoryGuidance = NTRecommendSpotGuidanceSettingDefine.CategoryGuidance.CATEGORY;
    /**
     * Hours are plain integers; only their order is checked, in setGuidanceTimeRange.
     */
    private int mStartHour = 7;
    private int mEndHour = 22;

    /**
     * 設定のコピーを行う.
     *
     * @param setting コピーする設定
     */
    public void copy(NTRecommendSpotGuidanceSpeechSetting setting) {
        // copy takes the source's hours directly, without going through the start-before-end
        // check.
        this.mCategoryGuidance = setting.mCategoryGuidance;
        this.mStartHour = setting.mStartHour;
        this.mEndHour = setting.mEndHour;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NTRecommendSpotGuidanceSpeechSetting that = (NTRecommendSpotGuidanceSpeechSetting) o;
        return mCategoryGuidance == that.mCategoryGuidance
                && mStartHour == that.mStartHour
                && mEndHour == that.mEndHour;
    }

    public NTRecommendSpotGuidanceSettingDefine.CategoryGuidance getCategoryGuidance() {
        return mCategoryGuidance;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getStartHour() {
        return mStartHour;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCategoryGuidance, mStartHour, mEndHour);
    }

    /**
     * カテゴリのガイダンス設定をセットする.<br>
     * デフォルトは「カテゴリのみガイダンス」.
     *
     * @param categoryGuidance 設定するカテゴリガイダンス設定
     */
    public void setCategoryGuidance(NTRecommendSpotGuidanceSettingDefine.CategoryGuidance categoryGuidance) {
        mCategoryGuidance = categoryGuidance;
    }

    /**
     * オススメスポット音声ガイダンスを実行する時間帯を設定する.<br>
     * 開始時刻が終了時刻より前でない場合は設定されない.<br>
     * クラスの初期値として以下の時間帯が設定されている.
     * <ul>
     * <li>startHour = 7時</li>
     * <li>endHour = 22時</li>
     * </ul>
     *
     * @param startHour ガイダンス実行開始時刻 (デフォルト値:7)
     * @param endHour   ガイダンス実行終了時刻 (デフォルト値:22)
     */
    public void setGuidanceTimeRange(int startHour, int endHour) {
        // Both hours change together or not at all: 8 and 20 are stored, while 20 and 8, or 8 and
        // 8, keep the previous range.
        if (startHour < endHour) {
            mStartHour = startHour;
            mEndHour = endHour;
        }
    }
}
