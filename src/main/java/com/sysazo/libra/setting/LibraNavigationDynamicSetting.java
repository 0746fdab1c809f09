package com.sysazo.libra.setting;

/**
 * ナビゲーション使用時に使用する設定情報クラス
 */
public final class LibraNavigationDynamicSetting extends AbsLibraDynamicSetting {
    /**
     * Version Info
     */
    private static final long serialVersionUID = 1202200263733099133L;

    /**
     * ルートチェック有効化設定(初期設定: false)
     */
    private boolean mIsRouteCheckEnabled = false;

    /**
     * オンラインルート 復帰時案内(初期設定: false)
     */
    private boolean mIsBackToOnlineRouteEnabled = false;

    /**
     * 一般道での車線案内(初期設定: true)
     */
    private boolean mIsOrdinaryWayLaneGuidanceEnabled = true;

    /**
     * 高速道での車線案内(初期設定: false)
     */
    private boolean mIsExpressWayLaneGuidanceEnabled = false;

    /**
     * 事故案内の設定(初期設定:false)
     */
    private boolean mIsAccidentGuidanceEnabled = false;

    /**
     * 合流案内(初期設定: false)
     */
    private boolean mIsMergingPointGuidanceEnabled = false;

    /**
     * 規制情報案内(初期設定: false)
     */
    private boolean mIsRegulationGuidanceEnabled = false;

    /**
     * 渋滞情報案内の設定(初期設定:false)
     */
    private boolean mIsTrafficGuidanceEnabled = false;

    /**
     * 車間情報案内の設定(初期設定:false)
     */
    private boolean mIsScenicGuidanceEnabled = false;

    /**
     * ネズミ取り情報の案内の設定(初期設定:false)
     */
    private boolean mIsSpeedCameraAlertEnabled = false;

    /**
     * 冠水箇所情報の案内の設定(初期設定:false)
     */
    private boolean mIsFloodGuidanceEnabled = false;

    /**
     * 逆走情報の案内の設定(初期設定:false)
     */
    private boolean mIsReverseRunGuidanceEnabled = false;

    /**
     * ゾーン 30 情報案内の設定(初期設定:false).
     */
    private boolean mIsZone30GuidanceEnabled = false;

    /**
     * 踏切情報の案内の設定(初期設定:false)
     */
    private boolean mIsRailwayCrossingEnabled = false;

    /**
     * 警察案内の設定(初期設定:false)
     */
    private boolean mIsPoliceTrapEnabled = false;

    /**
     * 速度調整の案内の設定(初期設定:false)
     */
    private boolean mIsVelocityTuningGuidanceEnabled = false;

    /**
     * 高速道での渋滞時に渋滞車線を案内する(初期設定:false)
     */
    private boolean mIsTrafficJamLaneGuidanceEnabled = false;

    /**
     * ランドマークの案内の設定(初期設定:false)
     */
    private boolean mIsLandmarkGuidanceEnabled = false;

    /**
     * 進入路の案内の設定(初期設定:true)
     */
    private boolean mIsEntryRoadNameGuidanceEnabled = true;

    /**
     * 方向音痴の案内の設定(初期設定:false)
     */
    private boolean mIsTurnAttentionEnabled = false;

    /**
     * 大まかな方面情報案内の設定(初期設定:false)
     */
    private boolean mIsGeneralDirectionInformation = false;

    /**
     * 合流注意の案内(初期設定:false)
     */
    private boolean mIsMergingPointGuidanceWithAttentionEnabled = false;

    /**
     * 広告看板の案内(初期設定:false)
     */
    private boolean mIsAdvertisementHighwayConstructionEnabled = false;

    /**
     * 行き止まりや戻り禁止などの侵入規制情報の案内(初期設定:false)
     */
    private boolean mIsRestrictionFollowRoadGuidanceEnabled = false;

    /**
     * 車線減少の案内(初期設定:false)
     */
    private boolean mIsHighwayLaneDecreaseGuidanceEnabled = false;

    /**
     * 一時停止の案内(初期設定:false)
     */
    private boolean mIsStopLineGuidanceEnabled = false;

    /**
     * 狭い道の案内(初期設定:false)
     */
    private boolean mIsNarrowAttentionEnabled = false;

    /**
     * 対向注意の案内(初期設定:false)
     */
    private boolean mIsOncomingAttentionEnabled = false;

    /**
     * 高さ注意の案内(初期設定:false)
     */
    private boolean mIsHeightAttentionEnabled = false;

    /**
     * カーブ注意の案内(初期設定:false)
     */
    private boolean mIsCurveAttentionEnabled = false;

    /**
     * 急勾配注意の案内(初期設定:false)
     */
    private boolean mIsSagAttentionEnabled = false;

    /**
     * トンネル分岐の案内(初期設定:true)
     */
    private boolean mIsTunnelBranchEnabled = true;

    /**
     * 信号交差点の案内(初期設定:false)
     */
    private boolean mIsTrafficLightEnabled = false;

    /**
     * 横断歩道の案内(初期設定:false)
     */
    private boolean mIsCrosswalkEnabled = false;

    /**
     * 先の渋滞情報の案内設定(初期設定:false)
     */
    private boolean mIsTrafficJamTrendScaleEnabled = false;

    /**
     * 逆走注意案内の設定(初期設定:false)
     */
    private boolean mIsWrongEntryAttentionEnabled = false;

    /**
     * 一般道の左右連続交差点案内の設定(初期設定:true)
     */
    private boolean mIsOrdinaryWaySequentialTurnsLaneGuidanceEnabled = true;

    /**
     * ガイド画像ダウンロード
     */
    private boolean mIsGuideImageDownloadEnabled = true;

    /**
     * 看板画像ダウンロード
     */
    private boolean mIsSignboardImageDownloadEnabled = true;

    /**
     * ETC対応看板画像ダウンロード
     */
    private boolean mIsEtcSignImageDownloadEnabled = false;

    /**
     * バイブレーション
     */
    private boolean mIsVibrationEnabled = false;

    /**
     * ナビゲーションの消音状態
     */
    private boolean mIsGuidanceMute = false;

    /**
     * Constructor.
     */
    public LibraNavigationDynamicSetting() {
        // Do nothing.
    }

    /**
     * Constructor.
     */
    public LibraNavigationDynamicSetting(LibraNavigationDynamicSetting setting) {
        // The superclass constructor copies its own settings first, then each field of this class
        // is copied one by one. A field added to this class needs its own line here; otherwise
        // copies quietly get the field's initial value instead of the source's. All fields are
        // booleans, so the copy shares no mutable state with the source, and later changes to
        // either one do not reach the other. A null argument ends in a NullPointerException, at
        // the latest on the first field read.
        super(setting);
        mIsRouteCheckEnabled = setting.mIsRouteCheckEnabled;
        mIsBackToOnlineRouteEnabled = setting.mIsBackToOnlineRouteEnabled;
        mIsOrdinaryWayLaneGuidanceEnabled = setting.mIsOrdinaryWayLaneGuidanceEnabled;
        mIsExpressWayLaneGuidanceEnabled = setting.mIsExpressWayLaneGuidanceEnabled;
        mIsAccidentGuidanceEnabled = setting.mIsAccidentGuidanceEnabled;
        mIsMergingPointGuidanceEnabled = setting.mIsMergingPointGuidanceEnabled;
        mIsRegulationGuidanceEnabled = setting.mIsRegulationGuidanceEnabled;
        mIsTrafficGuidanceEnabled = setting.mIsTrafficGuidanceEnabled;
        mIsScenicGuidanceEnabled = setting.mIsScenicGuidanceEnabled;
        mIsSpeedCameraAlertEnabled = setting.mIsSpeedCameraAlertEnabled;
        mIsFloodGuidanceEnabled = setting.mIsFloodGuidanceEnabled;
        mIsReverseRunGuidanceEnabled = setting.mIsReverseRunGuidanceEnabled;
        mIsZone30GuidanceEnabled = setting.mIsZone30GuidanceEnabled;
        mIsRailwayCrossingEnabled = setting.mIsRailwayCrossingEnabled;
        mIsPoliceTrapEnabled = setting.mIsPoliceTrapEnabled;
        mIsVelocityTuningGuidanceEnabled = setting.mIsVelocityTuningGuidanceEnabled;
        mIsTrafficJamLaneGuidanceEnabled = setting.mIsTrafficJamLaneGuidanceEnabled;
        mIsLandmarkGuidanceEnabled = setting.mIsLandmarkGuidanceEnabled;
        mIsEntryRoadNameGuidanceEnabled = setting.mIsEntryRoadNameGuidanceEnabled;
        mIsTurnAttentionEnabled = setting.mIsTurnAttentionEnabled;
        // The field copied here backs isGeneralDirectionInformationEnabled and
        // setGeneralDirectionInformationEnabled, even though its name lacks the Enabled suffix the
        // accessors carry.
        mIsGeneralDirectionInformation = setting.mIsGeneralDirectionInformation;
        mIsMergingPointGuidanceWithAttentionEnabled = setting.mIsMergingPointGuidanceWithAttentionEnabled;
        mIsAdvertisementHighwayConstructionEnabled = setting.mIsAdvertisementHighwayConstructionEnabled;
        mIsRestrictionFollowRoadGuidanceEnabled = setting.mIsRestrictionFollowRoadGuidanceEnabled;
        mIsHighwayLaneDecreaseGuidanceEnabled = setting.mIsHighwayLaneDecreaseGuidanceEnabled;
        mIsStopLineGuidanceEnabled = setting.mIsStopLineGuidanceEnabled;
        mIsNarrowAttentionEnabled = setting.mIsNarrowAttentionEnabled;
        mIsOncomingAttentionEnabled = setting.mIsOncomingAttentionEnabled;
        mIsHeightAttentionEnabled = setting.mIsHeightAttentionEnabled;
        mIsCurveAttentionEnabled = setting.mIsCurveAttentionEnabled;
        mIsSagAttentionEnabled = setting.mIsSagAttentionEnabled;
        mIsTunnelBranchEnabled = setting.mIsTunnelBranchEnabled;
        mIsTrafficLightEnabled = setting.mIsTrafficLightEnabled;
        mIsCrosswalkEnabled = setting.mIsCrosswalkEnabled;
        mIsTrafficJamTrendScaleEnabled = setting.mIsTrafficJamTrendScaleEnabled;
        mIsWrongEntryAttentionEnabled = setting.mIsWrongEntryAttentionEnabled;
        mIsOrdinaryWaySequentialTurnsLaneGuidanceEnabled = setting.mIsOrdinaryWaySequentialTurnsLaneGuidanceEnabled;
        // Guide and signboard image downloads start true but the ETC sign image download starts
        // false, so a fresh instance has only the first two enabled; all three are copied as they
        // stand.
        mIsGuideImageDownloadEnabled = setting.mIsGuideImageDownloadEnabled;
        mIsSignboardImageDownloadEnabled = setting.mIsSignboardImageDownloadEnabled;
        mIsEtcSignImageDownloadEnabled = setting.mIsEtcSignImageDownloadEnabled;
        mIsVibrationEnabled = setting.mIsVibrationEnabled;
        // The mute flag is copied like any guidance flag, so a copy taken while muted stays muted
        // until setGuidanceMute(false) is called on it.
        mIsGuidanceMute = setting.mIsGuidanceMute;
    }

    /**
     * 事故情報案内の設定状態を取得する。
     *
     * @return 事故情報案内の設定状態(true:有効、false:無効)
     */
    public boolean isAccidentGuidanceEnabled() {
        // Starts false; only setAccidentGuidanceEnabled or the copy constructor changes it.
        return mIsAccidentGuidanceEnabled;
    }

    /**
     * 広告看板の案内の設定状態を取得する。
     *
     * @return 広告看板の案内の設定状態(true:有効、false:無効)
     */
    public boolean isAdvertisementHighwayConstructionEnabled() {
        return mIsAdvertisementHighwayConstructionEnabled;
    }

    /**
     * オンラインルートへの復帰案内の設定状態を取得する。
     *
     * @return オンラインルートへの復帰案内の設定状態(true:有効、false:無効)
     */
    public boolean isBackToOnlineRouteEnabled() {
        // Starts false and is independent of isRouteCheckEnabled.
        return mIsBackToOnlineRouteEnabled;
    }

    /**
     * 横断歩道案内の設定状態を取得する。
     *
     * @return 横断歩道案内の設定状態(true:有効, false:無効)
     */
    public boolean isCrosswalkEnabled() {
        return mIsCrosswalkEnabled;
    }

    /**
     * カーブ注意の設定状態を取得する。
     *
     * @return カーブ注意の設定状態(true:有効、false:無効)
     */
    public boolean isCurveAttentionEnabled() {
        return mIsCurveAttentionEnabled;
    }

    /**
     * 進入路情報の案内設定を取得する。
     *
     * @return 進入路情報の設定状態(true:有効、false:無効)
     */
    public boolean isEntryRoadNameGuidanceEnabled() {
        // One of the flags that start true; a fresh instance returns true here until the setter is
        // called with false.
        return mIsEntryRoadNameGuidanceEnabled;
    }

    /**
     * ETC料金所看板画像ダウンロード設定情報を取得する。
     *
     * @return 対応看板画像ダウンロード設定状態
     */
    public boolean isEtcSignImageDownloadEnabled() {
        // Starts false, unlike the guide and signboard image download flags, which start true.
        // Enabling one download flag leaves the others unchanged.
        return mIsEtcSignImageDownloadEnabled;
    }

    /**
     * 高速道路での車線案内の設定状態を取得する。
     *
     * @return 高速道路での車線案内の設定状態(true:有効、false:無効)
     */
    public boolean isExpressWayLaneGuidanceEnabled() {
        // Starts false, while ordinary-road lane guidance starts true; the two flags are set
        // separately.
        return mIsExpressWayLaneGuidanceEnabled;
    }

    /**
     * 冠水箇所情報の案内設定を取得する。
     *
     * @return 冠水箇所情報の設定状態(true:有効、false:無効)
     */
    public boolean isFloodGuidanceEnabled() {
        return mIsFloodGuidanceEnabled;
    }

    /**
     * 大まかな方面情報案内の設定状態を取得する。
     *
     * @return 大まかな方面情報案内の設定状態(true:有効、false：無効)
     */
    public boolean isGeneralDirectionInformationEnabled() {
        // Reads mIsGeneralDirectionInformation, the same field
        // setGeneralDirectionInformationEnabled writes; it starts false.
        return mIsGeneralDirectionInformation;
    }

    /**
     * ガイドの消音状態を取得する。
     *
     * @return ガイドの消音状態
     */
    public boolean isGuidanceMute() {
        // Starts false, so a fresh instance is not muted.
        return mIsGuidanceMute;
    }

    /**
     * ガイド画像ダウンロード設定情報を取得する。
     *
     * @return ガイド画像ダウンロード設定状態
     */
    public boolean isGuideImageDownloadEnabled() {
        // Starts true, as does the signboard image download flag.
        return mIsGuideImageDownloadEnabled;
    }

    /**
     * 高さ注意の設定状態を取得する。
     *
     * @return 高さ注意の設定状態(true:有効、false:無効)
     */
    public boolean isHeightAttentionEnabled() {
        return mIsHeightAttentionEnabled;
    }

    /**
     * 車線減少案内設定を取得する。
     *
     * @return 車線減少案内設定状態(true:有効、false:無効)
     */
    public boolean isHighwayLaneDecreaseGuidanceEnabled() {
        // Starts false and is independent of both lane guidance flags; enabling either of them
        // leaves this one off.
        return mIsHighwayLaneDecreaseGuidanceEnabled;
    }

    /**
     * ランドマーク案内の設定状態を取得する。
     *
     * @return ランドマーク案内の設定状態(true:有効、false:無効)
     */
    public boolean isLandmarkGuidanceEnabled() {
        return mIsLandmarkGuidanceEnabled;
    }

    /**
     * 合流案内の設定状態を取得する。
     *
     * @return 合流案内の設定状態(true:有効、false:無効)
     */
    public boolean isMergingPointGuidanceEnabled() {
        // Plain merging point guidance; merging attention guidance is a separate flag. Both start
        // false, and setting one leaves the other unchanged.
        return mIsMergingPointGuidanceEnabled;
    }

    /**
     * 合流注意案内の設定状態を取得する。
     *
     * @return 合流注意案内の設定状態(true:有効、false:無効)
     */
    public boolean isMergingPointGuidanceWithAttentionEnabled() {
        // Separate from isMergingPointGuidanceEnabled; both start false.
        return mIsMergingPointGuidanceWithAttentionEnabled;
    }

    /**
     * 狭い道注意の設定状態を取得する。
     *
     * @return 狭い道注意の設定状態(true:有効, false:無効)
     */
    public boolean isNarrowAttentionEnabled() {
        return mIsNarrowAttentionEnabled;
    }

    /**
     * 対向注意の設定状態を取得する。
     *
     * @return 対向注意の設定状態(true:有効、false:無効)
     */
    public boolean isOncomingAttentionEnabled() {
        return mIsOncomingAttentionEnabled;
    }

    /**
     * 一般道での車線案内の設定状態を取得する。
     *
     * @return 一般道での車線案内の設定状態(true:有効、false:無効)
     */
    public boolean isOrdinaryWayLaneGuidanceEnabled() {
        // Starts true. Expressway lane guidance starts false, so a fresh instance has lane
        // guidance on ordinary roads only.
        return mIsOrdinaryWayLaneGuidanceEnabled;
    }

    /**
     * 一般道での左右連続交差点案内の設定状態を取得する。
     *
     * @return 一般道での左右連続交差点案内の設定状態(true:有効、false無効)
     */
    public boolean isOrdinaryWaySequentialTurnsLaneGuidanceEnabled() {
        // Starts true and is independent of isOrdinaryWayLaneGuidanceEnabled; turning
        // ordinary-road lane guidance off leaves this flag as it was.
        return mIsOrdinaryWaySequentialTurnsLaneGuidanceEnabled;
    }

    /**
     * 警察案内の設定状態を取得する。
     *
     * @return 警察案内の設定状態(true:有効、false:無効)
     */
    public boolean isPoliceTrapEnabled() {
        // Police guidance and the speed camera alert are separate flags, each starting false and
        // set on its own.
        return mIsPoliceTrapEnabled;
    }

    /**
     * 踏切案内の設定状態を取得する。
     *
     * @return 踏切案内の設定状態(true:有効、false:無効)
     */
    public boolean isRailwayCrossingEnabled() {
        return mIsRailwayCrossingEnabled;
    }

    /**
     * 規制案内の設定状態を取得する。
     *
     * @return 規制案内の設定状態(true:有効、false:無効)
     */
    public boolean isRegulationGuidanceEnabled() {
        // Regulation guidance and restriction follow-road guidance are separate flags; both start
        // false.
        return mIsRegulationGuidanceEnabled;
    }

    /**
     * 進入規制案内の設定状態を取得する。
     *
     * @return 進入規制案内の設定状態(true:有効、false:無効)
     */
    public boolean isRestrictionFollowRoadGuidanceEnabled() {
        return mIsRestrictionFollowRoadGuidanceEnabled;
    }

    /**
     * 逆走案内の設定状態を取得する。
     *
     * @return 逆走案内の設定状態(true:有効、false:無効)
     */
    public boolean isReverseRunGuidanceEnabled() {
        // Reverse run guidance and wrong entry attention are separate flags; both start false and
        // each has its own setter.
        return mIsReverseRunGuidanceEnabled;
    }

    /**
     * ルートチェックの設定状態を取得する。
     *
     * @return ルートチェックの設定状態(true:有効、false:無効)
     */
    public boolean isRouteCheckEnabled() {
        // Starts false. The check interval is held separately in LibraNavigationStarterSetting,
        // where it defaults to 300 seconds.
        return mIsRouteCheckEnabled;
    }

    /**
     * 急勾配注意の設定状態を取得する。
     *
     * @return 急勾配注意の設定状態(true:有効、false:無効)
     */
    public boolean isSagAttentionEnabled() {
        return mIsSagAttentionEnabled;
    }

    /**
     * 車間案内の設定状態を取得する。
     *
     * @return 車間案内の設定状態(true:有効、false:無効)
     */
    public boolean isScenicGuidanceEnabled() {
        return mIsScenicGuidanceEnabled;
    }

    /**
     * 看板画像ダウンロード設定情報を取得する。
     *
     * @return 看板画像ダウンロード設定状態
     */
    public boolean isSignboardImageDownloadEnabled() {
        return mIsSignboardImageDownloadEnabled;
    }

    /**
     * ネズミ取り案内の設定状態を取得する。
     *
     * @return ネズミ取り案内の設定状態(true:有効、false:無効)
     */
    public boolean isSpeedCameraAlertEnabled() {
        // Separate from isPoliceTrapEnabled; both start false.
        return mIsSpeedCameraAlertEnabled;
    }

    /**
     * 一時停止案内の設定状態を取得する。
     *
     * @return 一時停止案内の設定状態(true:有効、false:無効)
     */
    public boolean isStopLineGuidanceEnabled() {
        return mIsStopLineGuidanceEnabled;
    }

    /**
     * 渋滞案内の設定状態を取得する。
     *
     * @return 渋滞案内の設定状態(true:有効、false:無効)
     */
    public boolean isTrafficGuidanceEnabled() {
        return mIsTrafficGuidanceEnabled;
    }

    /**
     * 渋滞車線案内の設定状態を取得する。
     *
     * @return 渋滞車線案内の設定状態(true:有効、false:無効)
     */
    public boolean isTrafficJamLaneGuidanceEnabled() {
        // Separate from isExpressWayLaneGuidanceEnabled and isTrafficGuidanceEnabled; each of the
        // three starts false and is set on its own.
        return mIsTrafficJamLaneGuidanceEnabled;
    }

    /**
     * 先の渋滞情報の案内設定を取得する。
     *
     * @return 先の渋滞情報の案内設定
     */
    public boolean isTrafficJamTrendScaleEnabled() {
        // Starts false and is set independently of isTrafficGuidanceEnabled.
        return mIsTrafficJamTrendScaleEnabled;
    }

    /**
     * 信号交差点案内の設定状態を取得する。
     *
     * @return 信号交差点案内の設定状態(true:有効, false:無効)
     */
    public boolean isTrafficLightEnabled() {
        // Starts false and is independent of the crosswalk flag, which also starts false.
        return mIsTrafficLightEnabled;
    }

    /**
     * トンネル分岐の設定状態を取得する。
     *
     * @return トンネル分岐の設定状態(true:有効、false:無効)
     */
    public boolean isTunnelBranchEnabled() {
        // Starts true, so a fresh instance reports tunnel branch guidance as enabled.
        return mIsTunnelBranchEnabled;
    }

    /**
     * 方向音痴の設定状態を取得する。
     *
     * @return 方向音痴の設定状態(true:有効、false:無効)
     */
    public boolean isTurnAttentionEnabled() {
        return mIsTurnAttentionEnabled;
    }

    /**
     * 速度調整の設定状態を取得する。
     *
     * @return 速度調整の設定状態(true:有効、false:無効)
     */
    public boolean isVelocityTuningGuidanceEnabled() {
        return mIsVelocityTuningGuidanceEnabled;
    }

    /**
     * バイブレーションの設定状態を取得する。
     *
     * @return バイブレーションの設定状態
     */
    public boolean isVibrationEnabled() {
        return mIsVibrationEnabled;
    }

    /**
     * 逆走注意の設定状態を取得する。
     *
     * @return 逆走注意の設定状態(true:有効、false:無効)
     */
    public boolean isWrongEntryAttentionEnabled() {
        // Separate from isReverseRunGuidanceEnabled; both start false.
        return mIsWrongEntryAttentionEnabled;
    }

    /**
     * ゾーン 30 案内の設定状態を取得する。
     *
     * @return ゾーン 30 案内の設定状態(true:有効、false:無効)
     */
    public boolean isZone30GuidanceEnabled() {
        return mIsZone30GuidanceEnabled;
    }

    /**
     * 事故案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 事故案内を行う
     *                  <li>false [default]: 事故案内を行わない
     *                  </ul>
     */
    public void setAccidentGuidanceEnabled(boolean isEnabled) {
        // Like every setter in this class, this writes exactly one field with no validation and no
        // other side effect. Calling it with the current value changes nothing, and the order of
        // setter calls does not matter.
        mIsAccidentGuidanceEnabled = isEnabled;
    }

    /**
     * 広告看板の案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 集約工事案内を行う
     *                  <li>false : 集約工事案内を行わない
     *                  </ul>
     */
    public void setAdvertisementHighwayConstructionEnabled(boolean isEnabled) {
        mIsAdvertisementHighwayConstructionEnabled = isEnabled;
    }

    /**
     * オンラインルートへの復帰案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : オンラインルートへの復帰案内を行う
     *                  <li>false [default]: オンラインルートへの復帰案内を行わない
     *                  </ul>
     */
    public void setBackToOnlineRouteEnabled(boolean isEnabled) {
        // Only this flag changes; route check keeps its own flag, set through
        // setRouteCheckEnabled.
        mIsBackToOnlineRouteEnabled = isEnabled;
    }

    /**
     * 横断歩道案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 横断歩道案内を行う
     *                  <li>false : 横断歩道案内を行わない
     *                  </ul>
     */
    public void setCrosswalkEnabled(boolean isEnabled) {
        this.mIsCrosswalkEnabled = isEnabled;
    }

    /**
     * カーブ注意の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : カーブ注意を行う
     *                  <li>false [default]: カーブ注意を行わない
     *                  </ul>
     */
    public void setCurveAttentionEnabled(boolean isEnabled) {
        this.mIsCurveAttentionEnabled = isEnabled;
    }

    /**
     * 進入路情報の案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  [default]: 進入路情報の案内を行う
     *                  <li>false          : 進入路情報の案内を行わない
     *                  </ul>
     */
    public void setEntryRoadNameGuidanceEnabled(boolean isEnabled) {
        // Default is true, as the field initializer shows; a copy keeps whatever the source held.
        mIsEntryRoadNameGuidanceEnabled = isEnabled;
    }

    /**
     * ETC対応看板画像ダウンロードの設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 看板画像の案内を行う
     *                  <li>false : 看板画像の案内を行わない
     *                  </ul>
     */
    public void setEtcSignImageDownloadEnabled(boolean isEnabled) {
        this.mIsEtcSignImageDownloadEnabled = isEnabled;
    }

    /**
     * 高速道路での車線案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 高速道路での車線案内を行う
     *                  <li>false : 高速道路での車線案内を行わない[default]
     *                  </ul>
     */
    public void setExpressWayLaneGuidanceEnabled(boolean isEnabled) {
        mIsExpressWayLaneGuidanceEnabled = isEnabled;
    }

    /**
     * 冠水箇所情報の案内設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 冠水箇所情報の案内を行う
     *                  <li>false : 冠水箇所情報の案内を行わない[default]
     *                  </ul>
     */
    public void setFloodGuidanceEnabled(boolean isEnabled) {
        mIsFloodGuidanceEnabled = isEnabled;
    }

    /**
     * 大まかな方面情報案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 大まかな方面情報案内を行う
     *                  <li>false [default]: 大まかな方面情報案内を行わない
     *                  </ul>
     */
    public void setGeneralDirectionInformationEnabled(boolean isEnabled) {
        // Writes mIsGeneralDirectionInformation, the field read by
        // isGeneralDirectionInformationEnabled.
        mIsGeneralDirectionInformation = isEnabled;
    }

    /**
     * ガイドの消音状態を設定する。
     *
     * @param isGuidanceMute ガイドの消音状態
     *                       <ul>
     *                       <li>true  : ヨミ上げの消音を行う
     *                       <li>false [default]: ヨミ上げの消音を行わない
     *                       </ul>
     */
    public void setGuidanceMute(boolean isGuidanceMute) {
        // Writes the mute flag only. The guidance flags and the vibration flag keep their values,
        // so after unmuting they still hold whatever they held before.
        mIsGuidanceMute = isGuidanceMute;
    }

    /**
     * ガイド画像ダウンロードの設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : ガイド画像の案内を行う
     *                  <li>false : ガイド画像の案内を行わない
     *                  </ul>
     */
    public void setGuideImageDownloadEnabled(boolean isEnabled) {
        mIsGuideImageDownloadEnabled = isEnabled;
    }

    /**
     * 高さ注意の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 高さ注意を行う
     *                  <li>false : 高さ注意を行わない
     *                  </ul>
     */
    public void setHeightAttentionEnabled(boolean isEnabled) {
        mIsHeightAttentionEnabled = isEnabled;
    }

    /**
     * 車線減少案内設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 車線減少案内を行う
     *                  <li>false : 車線減少案内を行わない[default]
     *                  </ul>
     */
    public void setHighwayLaneDecreaseGuidanceEnabled(boolean isEnabled) {
        mIsHighwayLaneDecreaseGuidanceEnabled = isEnabled;
    }

    /**
     * ランドマーク情報の案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : ランドマーク情報の案内を行う
     *                  <li>false [default]: ランドマーク情報の案内を行わない
     *                  </ul>
     */
    public void setLandmarkGuidanceEnabled(boolean isEnabled) {
        mIsLandmarkGuidanceEnabled = isEnabled;
    }

    /**
     * 合流案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 合流案内を行う
     *                  <li>false [default]: 合流案内を行わない
     *                  </ul>
     */
    public void setMergingPointGuidanceEnabled(boolean isEnabled) {
        mIsMergingPointGuidanceEnabled = isEnabled;
    }

    /**
     * 合流注意案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 合流注意案内を行う
     *                  <li>false [default]: 合流注意案内を行わない
     *                  </ul>
     */
    public void setMergingPointGuidanceWithAttentionEnabled(boolean isEnabled) {
        mIsMergingPointGuidanceWithAttentionEnabled = isEnabled;
    }

    /**
     * 狭い道注意の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 狭い道注意を行う
     *                  <li>false : 狭い道注意を行わない
     *                  </ul>
     */
    public void setNarrowAttentionEnabled(boolean isEnabled) {
        mIsNarrowAttentionEnabled = isEnabled;
    }

    /**
     * 対向注意の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 対向注意を行う
     *                  <li>false [default]: 対向注意を行わない
     *                  </ul>
     */
    public void setOncomingAttentionEnabled(boolean isEnabled) {
        mIsOncomingAttentionEnabled = isEnabled;
    }

    /**
     * 一般道での車線案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 一般道での車線案内を行う
     *                  <li>false : 一般道での車線案内を行わない
     *                  </ul>
     */
    public void setOrdinaryWayLaneGuidanceEnabled(boolean isEnabled) {
        // The field starts true, unlike most guidance flags here, so on a fresh instance this must
        // be called with false to turn ordinary-road lane guidance off.
        mIsOrdinaryWayLaneGuidanceEnabled = isEnabled;
    }

    /**
     * 一般道での左右連続交差点案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  [default]: 一般道での左右連続交差点案内を行う
     *                  <li>false          : 一般道での左右連続交差点案内を行わない
     *                  </ul>
     */
    public void setOrdinaryWaySequentialTurnsLaneGuidanceEnabled(boolean isEnabled) {
        // Default is true, so false must be passed to turn this off; the ordinary-road lane
        // guidance flag is not changed by this call.
        mIsOrdinaryWaySequentialTurnsLaneGuidanceEnabled = isEnabled;
    }

    /**
     * 警察案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 警察案内を行う
     *                  <li>false : 警察案内を行わない[default]
     *                  </ul>
     */
    public void setPoliceTrapEnabled(boolean isEnabled) {
        mIsPoliceTrapEnabled = isEnabled;
    }

    /**
     * 踏切案内を設定する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 踏切案内を行う
     *                  <li>false : 踏切案内を行わない[default]
     *                  </ul>
     */
    public void setRailwayCrossingEnabled(boolean isEnabled) {
        mIsRailwayCrossingEnabled = isEnabled;
    }

    /**
     * 規制案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 規制端案内を行う
     *                  <li>false [default]: 規制端案内を行わない
     *                  </ul>
     */
    public void setRegulationGuidanceEnabled(boolean isEnabled) {
        mIsRegulationGuidanceEnabled = isEnabled;
    }

    /**
     * 進入規制案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 進入規制案内を行う
     *                  <li>false : 進入規制案内を行わない[default]
     *                  </ul>
     */
    public void setRestrictionFollowRoadGuidanceEnabled(boolean isEnabled) {
        mIsRestrictionFollowRoadGuidanceEnabled = isEnabled;
    }

    /**
     * 逆走案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 逆走案内を行う
     *                  <li>false : 逆走案内を行わない
     *                  </ul>
     */
    public void setReverseRunGuidanceEnabled(boolean isEnabled) {
        mIsReverseRunGuidanceEnabled = isEnabled;
    }

    /**
     * ルートチェック設定の設定を変更する。<BR>
     * 「安全運転の支援」のガイド種別からの変更を想定しています。<BR>
     * 「ガイド種別」から変更を行った場合、指定された設定状態が「ルートチェックの設定」に反映されます。
     *
     * @param isEnabled 案内の設定状態<BR>
     *                  <ul>
     *                  <li>true  : ルートチェックの設定をenableにする。<BR>
     *                  <li>false : ルートチェックの設定をdisableにする。
     *                  </ul>
     */
    public void setRouteCheckEnabled(boolean isEnabled) {
        // Only the route check flag is written. The interval between checks lives in
        // LibraNavigationStarterSetting and is not touched here, and no other flag in this class
        // changes as a result.
        mIsRouteCheckEnabled = isEnabled;
    }

    /**
     * 急勾配注意の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 急勾配注意を行う
     *                  <li>false : 急勾配注意を行わない
     *                  </ul>
     */
    public void setSagAttentionEnabled(boolean isEnabled) {
        mIsSagAttentionEnabled = isEnabled;
    }

    /**
     * 車間案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 車間案内を行う
     *                  <li>false [default]: 車間案内を行わない
     *                  </ul>
     */
    public void setScenicGuidanceEnabled(boolean isEnabled) {
        mIsScenicGuidanceEnabled = isEnabled;
    }

    /**
     * 看板画像ダウンロードの設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 看板画像の案内を行う
     *                  <li>false : 看板画像の案内を行わない
     *                  </ul>
     */
    public void setSignboardImageDownloadEnabled(boolean isEnabled) {
        this.mIsSignboardImageDownloadEnabled = isEnabled;
    }

    /**
     * ネズミ取り案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : ネズミ取り案内を行う
     *                  <li>false [default]: ネズミ取り案内を行わない
     *                  </ul>
     */
    public void setSpeedCameraAlertEnabled(boolean isEnabled) {
        mIsSpeedCameraAlertEnabled = isEnabled;
    }

    /**
     * 一時停止案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 一時停止案内を行う
     *                  <li>false : 一時停止案内を行わない[default]
     *                  </ul>
     */
    public void setStopLineGuidanceEnabled(boolean isEnabled) {
        mIsStopLineGuidanceEnabled = isEnabled;
    }

    /**
     * 渋滞情報案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 渋滞情報の案内を行う
     *                  <li>false : 渋滞情報の案内を行わない[default]
     *                  </ul>
     */
    public void setTrafficGuidanceEnabled(boolean isEnabled) {
        // Writes only the general traffic flag; the jam lane and jam trend flags keep their
        // values.
        mIsTrafficGuidanceEnabled = isEnabled;
    }

    /**
     * 渋滞車線案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 渋滞車線案内を行う
     *                  <li>false : 渋滞車線案内を行わない
     *                  </ul>
     */
    public void setTrafficJamLaneGuidanceEnabled(boolean isEnabled) {
        // Enabling jam lane guidance does not turn on expressway lane guidance or general traffic
        // guidance; each keeps its own value.
        mIsTrafficJamLaneGuidanceEnabled = isEnabled;
    }

    /**
     * 先の渋滞情報の案内設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 先の渋滞情報の案内を行う
     *                  <li>false : 先の渋滞情報の案内を行わない[default]
     *                  </ul>
     */
    public void setTrafficJamTrendScaleEnabled(boolean isEnabled) {
        mIsTrafficJamTrendScaleEnabled = isEnabled;
    }

    /**
     * 信号交差点案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 信号交差点案内を行う
     *                  <li>false : 信号交差点案内を行わない[default]
     *                  </ul>
     */
    public void setTrafficLightEnabled(boolean isEnabled) {
        mIsTrafficLightEnabled = isEnabled;
    }

    /**
     * トンネル分岐の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : トンネル分岐を行う
     *                  <li>false : トンネル分岐を行わない
     *                  </ul>
     */
    public void setTunnelBranchEnabled(boolean isEnabled) {
        // Default is true; false is needed to turn it off on a fresh instance.
        mIsTunnelBranchEnabled = isEnabled;
    }

    /**
     * 方向音痴の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true           : 方向音痴を行う
     *                  <li>false [default]: 方向音痴を行わない
     *                  </ul>
     */
    public void setTurnAttentionEnabled(boolean isEnabled) {
        mIsTurnAttentionEnabled = isEnabled;
    }

    /**
     * 速度調整の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 速度調整を行う
     *                  <li>false : 速度調整を行わない[default]
     *                  </ul>
     */
    public void setVelocityTuningGuidanceEnabled(boolean isEnabled) {
        mIsVelocityTuningGuidanceEnabled = isEnabled;
    }

    /**
     * バイブレーションの設定を変更する。
     *
     * @param enable バイブレーションの設定状態
     *               <ul>
     *               <li>true  : バイブレーションを行う
     *               <li>false [default]: バイブレーションを行わない
     *               </ul>
     */
    public void setVibrationEnabled(boolean enable) {
        // Independent of the mute flag: muting does not change it, and it starts false.
        mIsVibrationEnabled = enable;
    }

    /**
     * 逆走注意の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : 逆走注意案内を行う
     *                  <li>false : 逆走注意案内を行わない
     *                  </ul>
     */
    public void setWrongEntryAttentionEnabled(boolean isEnabled) {
        mIsWrongEntryAttentionEnabled = isEnabled;
    }

    /**
     * ゾーン 30 案内の設定を変更する。
     *
     * @param isEnabled 案内の設定状態
     *                  <ul>
     *                  <li>true  : ゾーン 30 案内を行う.
     *                  <li>false : ゾーン 30 案内を行わない. [ default ]
     *                  </ul>
     */
    public void setZone30GuidanceEnabled(boolean isEnabled) {
        mIsZone30GuidanceEnabled = isEnabled;
    }
}
