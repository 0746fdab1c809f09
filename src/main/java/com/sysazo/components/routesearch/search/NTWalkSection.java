/*
 * Holds the search settings of one walking leg of a route: avoidance choices for rain, stairs,
 * elevators and escalators, walking speed and its unit, the pedestrian kind, indoor routing,
 * round-trip parameters, and an ordered set of route priorities with shade options per priority.
 * Settings come from the setters, from setRerouteSearchIdentifier using a previous result, or from
 * another walk section through setSectionInfo or setSectionInfoForResult, both of which end in
 * setWalkInfo. The priority list gains no duplicates when changed through setEnabledPriority, and
 * the deprecated single-int priority methods map onto that list.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.routesearch.route.NTWalkRouteSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTWalkSection extends NTRouteSection {

    @SuppressWarnings("unused")
    private static final String TAG = "NTWalkSection";

    private RainAvoidance mRainAvoidance = RainAvoidance.STANDARD;
    private HighwayPreference mStairsAvoidance = HighwayPreference.STANDARD;
    private ElevatorAvoidance mElevator = ElevatorAvoidance.STANDARD;
    private EscalatorAvoidance mEscalator = EscalatorAvoidance.STANDARD;

    /**
     * Defaults to 5 with kilometers as the unit; speed and unit are written together by setSpeed
     * and by setWalkInfo.
     */
    private int mSpeed = 5;
    private SpeedUnit2 mSpeedUnit = SpeedUnit2.KILOMETER;

    /**
     * Ordered list of active priorities; insertion order is kept, and getPriority reads its size.
     */
    private final List<RoutePriority> mPriorityList = new ArrayList<>();

    private WheelchairType mPedestrianType = WheelchairType.NORMAL;
    private boolean mIndoorEnable;
    private RoundRouteParam mRoundRouteParam;
    /**
     * Shade options keyed by the priority they apply to; a priority may be active without an entry
     * here.
     */
    private final Map<RoutePriority, SectionOption> mShadeRouteParamMap = new HashMap<>();
    private boolean mIsOutputShadeRate = false;

    public NTWalkSection() {
    }

    /**
     * 既存のウォーキング区間のパラメータ情報をセットして新たにウォーキング区間を生成します。
     *
     * @param section 既存のウォーキング区間のパラメータ情報
     */
    public NTWalkSection(NTWalkSection section) {
        // Copies every setting from section, including the base-class data handled by
        // super.setSectionInfo.
        setSectionInfo(section);
    }

    public boolean isEnabledPriority(Enum priority) {
        // The generic entry points cast to RoutePriority, so any other enum throws
        // ClassCastException.
        return isEnabledPriority((RoutePriority) priority);
    }

    public void setEnabledPriority(Enum priority, boolean enabled) {
        setEnabledPriority((RoutePriority) priority, enabled);
    }

    /**
     * 指定したルート優先が有効か否かを取得します。
     *
     * @param priority ルート優先
     * @return 有効な場合はtrue
     */
    public boolean isEnabledPriority(RoutePriority priority) {
        return mPriorityList.contains(priority);
    }

    /**
     * 指定したルート優先の有効・無効を設定します。
     *
     * @param priority ルート優先
     * @param enabled  trueの場合は有効にします
     */
    public void setEnabledPriority(RoutePriority priority, boolean enabled) {
        if (enabled) {
            // Enabling a priority that is already active leaves the list unchanged, so each
            // priority appears once through this path; disabling one that is absent does nothing.
            if (!mPriorityList.contains(priority)) {
                mPriorityList.add(priority);
            }
        } else {
            mPriorityList.remove(priority);
        }
    }

    private void setWalkInfo(NTWalkSection section) {
        mRainAvoidance = section.mRainAvoidance;
        mStairsAvoidance = section.mStairsAvoidance;
        mElevator = section.mElevator;
        mEscalator = section.mEscalator;
        mSpeed = section.mSpeed;
        mSpeedUnit = section.mSpeedUnit;
        if (mPriorityList != null) {
            mPriorityList.clear();
            // Replaces the list contents rather than the list itself, so references obtained from
            // getPriorityList stay valid.
            mPriorityList.addAll(section.mPriorityList);
        }
        mIndoorEnable = section.mIndoorEnable;
        mPedestrianType = section.mPedestrianType;
        // The round-route parameters get a new object, so later edits to either section's
        // RoundRouteParam stay separate; the shade map copies entries only, so both sections share
        // the same SectionOption values.
        mRoundRouteParam = section.mRoundRouteParam != null ? new RoundRouteParam(section.mRoundRouteParam) : null;
        mShadeRouteParamMap.clear();
        mShadeRouteParamMap.putAll(section.mShadeRouteParamMap);
        mIsOutputShadeRate = section.mIsOutputShadeRate;
    }

    /**
     * 日陰優先のオプションをクリアします。
     */
    public void clearShadeRouteParam() {
        mShadeRouteParamMap.clear();
    }

    /**
     * エレベーター利用の可否設定を取得します。
     *
     * @return エレベーター利用の可否設定
     */
    public ElevatorAvoidance getElevator() {
        return mElevator;
    }

    /**
     * エスカレーター利用の可否設定を取得します。
     *
     * @return エスカレーター利用の可否設定
     */
    public EscalatorAvoidance getEscalator() {
        return mEscalator;
    }

    /**
     * 歩行者の種別を取得します。
     *
     * @return 歩行者の種別
     */
    public WheelchairType getPedestrianType() {
        return mPedestrianType;
    }

    /**
     * この区間のルート優先を取得します。
     * <p>複数の要素が設定されている場合は-1を返します。</p>
     *
     * @return ルート優先
     */
    @Deprecated
    @Override
    public int getPriority() {
        // Example: [RECOMMEND] returns RECOMMEND's value, [RECOMMEND, DISTANCE] returns -1, and an
        // empty list returns 1.
        final int size = mPriorityList.size();
        if (size == 1) {
            return mPriorityList.get(0).value;
        } else if (size > 1) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * この区間のルート優先リストを取得します。
     *
     * @return ルート優先リスト
     */
    public List<RoutePriority> getPriorityList() {
        // Returns the live list, so edits through it change this section's priorities directly.
        return mPriorityList;
    }

    /**
     * 雨回避の可否設定を取得します。
     *
     * @return 雨回避の可否設定
     */
    public RainAvoidance getRainAvoidance() {
        return mRainAvoidance;
    }

    /**
     * 周回ルート検索に関するパラメータを取得します。
     *
     * @return 周回ルートに関するパラメータ
     */
    public RoundRouteParam getRoundRouteParam() {
        return mRoundRouteParam;
    }

    /**
     * 日陰ルート検索の詳細オプションを取得します
     *
     * @param routePriority 日陰ルートの優先条件
     * @return 日陰ルート検索の詳細オプション
     */
    public SectionOption getShadeRouteParam(RoutePriority routePriority) {
        // Returns null when no option was stored for that priority.
        return mShadeRouteParamMap.get(routePriority);
    }

    /**
     * 歩行速度を取得します。
     *
     * @return 歩行速度
     * @see #getSpeedUnit()
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 歩行速度の単位を取得します。
     *
     * @return 歩行速度の単位
     * @see #getSpeed()
     */
    public SpeedUnit2 getSpeedUnit() {
        return mSpeedUnit;
    }

    /**
     * 階段利用の可否設定を取得します。
     *
     * @return 階段利用の可否設定
     */
    public HighwayPreference getStairsAvoidance() {
        return mStairsAvoidance;
    }

    /**
     * 区間種別（徒歩）を取得します。
     *
     * @return 区間種別
     */
    @SuppressWarnings("all")
    @Override
    public TransportMode getTransportType() {
        return TransportMode.WALK;
    }

    /**
     * 屋内（地下街ビルなどの中）を通るルート探索結果か否かを取得します。
     *
     * @return trueの場合は屋内を通ります
     * @see #setIndoorEnable(boolean)
     */
    public boolean isIndoorEnable() {
        return mIndoorEnable;
    }

    /**
     * 日陰ルート検索で日陰率情報を出力するか否かを取得します
     *
     * @return true: 日陰率情報を出力する false: 日陰率情報を出力しない
     */
    public boolean isOutputShadeRate() {
        return mIsOutputShadeRate;
    }

    /**
     * 収集した日陰ルート検索の詳細オプションを取り除きます
     *
     * @param routePriority 日陰ルートの優先条件
     */
    public boolean removeShadeRouteParam(RoutePriority routePriority) {
        // True only when an option was stored for the priority.
        return mShadeRouteParamMap.remove(routePriority) != null;
    }

    /**
     * エレベーター利用の可否設定を行います。
     *
     * @param elevator 可否設定
     */
    public void setElevator(ElevatorAvoidance elevator) {
        mElevator = elevator;
    }

    /**
     * エスカレーター利用の可否設定を行います。
     *
     * @param escalator 可否設定
     */
    public void setEscalator(EscalatorAvoidance escalator) {
        mEscalator = escalator;
    }

    /**
     * 屋内（地下街ビルなどの中）を通るルート探索結果を可否を設定します。
     *
     * @param flag trueの場合は屋内を通ります
     * @see #isIndoorEnable()
     */
    public void setIndoorEnable(boolean flag) {
        mIndoorEnable = flag;
    }

    /**
     * 日陰ルート検索で日陰率情報を出力するか否かを設定します。
     *
     * @param isOutput true: 日陰率情報を出力する false: 日陰率情報を出力しない
     */
    public void setOutputShadeRate(boolean isOutput) {
        mIsOutputShadeRate = isOutput;
    }

    /**
     * 歩行者の種別を設定します。
     *
     * @param type 歩行者種別
     */
    public void setPedestrianType(WheelchairType type) {
        mPedestrianType = type;
    }

    /**
     * ルート優先を設定します。
     *
     * @param priority ルート優先
     * @see #setPriorityList(List)
     */
    @Deprecated
    @Override
    public void setPriority(int priority) {
        mPriorityList.clear();
        // -1 stands for the two-priority combination that getPriority reports as -1, so
        // setPriority(-1) followed by getPriority() gives -1 again.
        if (priority == -1) {
            mPriorityList.add(RoutePriority.RECOMMEND);
            mPriorityList.add(RoutePriority.DISTANCE);
        } else {
            // Any other value goes through RoutePriority.fromValue, and the list then holds
            // exactly one entry.
            mPriorityList.add(RoutePriority.fromValue(priority));
        }
    }

    /**
     * ルート優先リストを設定します。
     *
     * @param priorityList ルート優先リスト
     */
    public void setPriorityList(List<RoutePriority> priorityList) {
        mPriorityList.clear();
        // Copies the elements, so later changes to the caller's list have no effect here, and
        // duplicates are kept as given. A null list throws after the clear, which leaves this list
        // empty.
        mPriorityList.addAll(priorityList);
    }

    /**
     * 雨回避の可否設定を行います。
     *
     * @param rainAvoidance 可否設定
     */
    public void setRainAvoidance(RainAvoidance rainAvoidance) {
        mRainAvoidance = rainAvoidance;
    }

    /**
     * ルート再探索用パラメータを設定します。
     *
     * @param walkSearchIdentifier ルート再探索用パラメータ
     */
    public void setRerouteSearchIdentifier(NTWalkRouteSummary.WalkSearchIdentifier walkSearchIdentifier) {
        // The single priority from the previous result replaces the whole list.
        final RoutePriority priority = RoutePriority.fromValue(walkSearchIdentifier.getPriority());
        mPriorityList.clear();
        mPriorityList.add(priority);

        final NTWalkRouteSummary.ShadeRoute shadeRoute = walkSearchIdentifier.getShadeRoute();
        if (shadeRoute != null) {
            // Shade settings from the result are stored under that priority; when the result had
            // none, any stale option for that priority is dropped so it does not carry into the
            // re-search.
            setShadeRouteParam(priority, new SectionOption(shadeRoute.getShadePriority(), shadeRoute.isShadeConsiderIndoor()));
        } else {
            removeShadeRouteParam(priority);
        }
    }

    /**
     * 周回ルート検索に関するパラメータを設定します。
     *
     * @param param 周回ルートのパラメータ
     */
    public void setRoundRouteParam(RoundRouteParam param) {
        // Stores the caller's object itself; only copying from another section creates a new one.
        mRoundRouteParam = param;
    }

    /**
     * 各パラメータを別の区間情報から設定します。
     *
     * @param section 各パラメータの設定元となる区間情報
     */
    @Override
    public void setSectionInfo(NTRouteSection section) {
        super.setSectionInfo(section);
        // The cast requires section to be an NTWalkSection; this method and
        // setSectionInfoForResult copy the same walk settings and differ only in the base-class
        // step.
        setWalkInfo((NTWalkSection) section);
    }

    /**
     * 探索結果の区間情報から各パラメータを設定します。
     *
     * @param section 各パラメータの設定元となる区間情報
     */
    @Override
    public void setSectionInfoForResult(NTRouteSection section) {
        super.setSectionInfoForResult(section);
        setWalkInfo((NTWalkSection) section);
    }

    /**
     * 日陰ルート検索の詳細オプションを設定します
     *
     * @param routePriority 日陰ルートの優先条件
     * @param sectionOption 日陰ルート検索の詳細オプション
     */
    public void setShadeRouteParam(RoutePriority routePriority, SectionOption sectionOption) {
        // Replaces any option already stored for the priority; storing an option does not enable
        // that priority in the priority list.
        mShadeRouteParamMap.put(routePriority, sectionOption);
    }

    /**
     * 階段の可否設定を行います。
     *
     * @param stairs 可否設定
     */
    public void setStairsAvoidance(HighwayPreference stairs) {
        mStairsAvoidance = stairs;
    }

    /**
     * 歩行速度を設定します。
     * 単位はデフォルトの km/h が指定されます。
     *
     * @param speed 歩行速度
     * @see #setSpeed(int, SpeedUnit2)
     */
    public void setSpeed(int speed) {
        // Always resets the unit to kilometers, so a speed set earlier in another unit loses that
        // unit.
        setSpeed(speed, SpeedUnit2.KILOMETER);
    }

    /**
     * 歩行速度を設定します。
     *
     * @param speed    歩行速度
     * @param distUnit 歩行速度の単位
     */
    public void setSpeed(int speed, SpeedUnit2 distUnit) {
        mSpeed = speed;
        mSpeedUnit = distUnit;
    }

}
