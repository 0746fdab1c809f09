package com.sysazo.libra.setting;

/**
 * ナビゲーション設定情報クラス
 */
public final class LibraNavigationStarterSetting extends AbsLibraStarterSetting {
    /**
     * Version Info
     */
    private static final long serialVersionUID = -1137439046926503207L;

    /**
     * ルートチェックの実行間隔(初期設定:300秒)
     */
    private int mRouteCheckInterval = 300;

    /**
     * ゴール通過判定半径[m](初期設定:-1 = 制御を行わない)<br>
     * -1 から 50 の範囲で変更可能
     */
    private int mGoalPassDistance = -1;

    /**
     * メインシーケンス開始時に指定されたSpeaker Id.
     */
    private int mGuidancePrimarySpeakerId = 0;

    /**
     * Constructor.
     */
    public LibraNavigationStarterSetting() {
        // Do nothing.
    }

    /**
     * Constructor.
     *
     * @param setting コピー元の設定
     */
    public LibraNavigationStarterSetting(LibraNavigationStarterSetting setting) {
        // Copies the three values directly, so a copy keeps whatever the source held, including -1
        // for the goal radius.
        super(setting);
        mRouteCheckInterval = setting.mRouteCheckInterval;
        mGoalPassDistance = setting.mGoalPassDistance;
        mGuidancePrimarySpeakerId = setting.mGuidancePrimarySpeakerId;
    }

    /**
     * ゴール通過判定半径を取得する。
     *
     * @return ゴール通過判定半径
     */
    public int getGoalPassDistance() {
        return mGoalPassDistance;
    }

    /**
     * メインシーケンス開始時に指定されたSpeaker Idを取得
     *
     * @return speaker Id.
     */
    public int getGuidancePrimarySpeakerId() {
        return mGuidancePrimarySpeakerId;
    }

    /**
     * ルートチェックの実行間隔を取得する。
     *
     * @return ルートチェックの実行間隔(単位:秒)
     */
    public int getRouteCheckInterval() {
        return mRouteCheckInterval;
    }

    /**
     * ゴール通過判定半径を変更する。
     *
     * @param distance ゴール通過判定半径[m]
     *                 <ul>
     *                 <li> -1         : ゴール通過判定半径の制御を行わない[default]
     *                 <li> 0 - 50     : ゴール通過判定半径を設定する
     *                 <li> 51 -       : 無効
     *                 </ul>
     */
    public void setGoalPassDistance(int distance) {
        // Values outside -1 to 50 are ignored without error and the previous value stays; for
        // example, 60 after 20 leaves 20. 0 is accepted and differs from -1, which turns the
        // control off.
        if (-1 <= distance && distance <= 50) {
            mGoalPassDistance = distance;
        }
    }

    /**
     * メインシーケンス開始時に指定されたSpeaker Idを変更
     *
     * @param id speaker Id.
     */
    public void setGuidancePrimarySpeakerId(int id) {
        // Negative ids are ignored and the previous id, initially 0, is kept.
        if (id >= 0) {
            mGuidancePrimarySpeakerId = id;
        }
    }

    /**
     * ルートチェックの実行間隔を変更する。
     *
     * @param time ルートチェックの実行間隔(単位:秒)
     */
    public void setRouteCheckInterval(int time) {
        // Stored as given, in seconds; no range check is applied here.
        mRouteCheckInterval = time;
    }
}
