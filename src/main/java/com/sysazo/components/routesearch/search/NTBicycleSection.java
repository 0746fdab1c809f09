/*
 * Holds the bicycle-specific search settings of a route section on top of NTRouteSection. These
 * are speed, an ordered list of enabled road-type priorities, destination and per-via priorities,
 * car-traffic avoidance, restore data for a saved shape-points route, round-route parameters and
 * unrecognized cycling spaces. The via priority list holds one entry per via spot because
 * addViaSpot, removeViaSpot and clearViaSpot are overridden, so an index into it matches the same
 * via spot, and null there means no individual priority. setSectionInfo and
 * setSectionInfoForResult run the parent copy first and then setBicycleInfo, and the copy
 * constructor relies on the same path. The untyped Enum overloads cast to PedestrianRoadType and
 * delegate to the typed methods.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import com.sysazo.components.routesearch.route.PlainSearchIdentifier;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 自転車の経路探索区間を表すクラス。
 */
public class NTBicycleSection extends NTRouteSection {
    private static final String TAG = "NTBicycleSection";

    private PedestrianRoadType mDestIndividualPriority;
    /**
     * Starts at 13 and is copied by setBicycleInfo. setSpeed stores any int without checks.
     */
    private int mSpeed = 13;
    /**
     * setEnabledPriority keeps this list free of duplicates. setPriorityList copies the given list
     * as is, and getPriorityList returns this live list, so callers can change it in place.
     */
    private final List<PedestrianRoadType> mPriorityList = new ArrayList<>();
    private EnumSet<PathFeatureFlag> mUnrecognizedCyclingSpaces = EnumSet.noneOf(PathFeatureFlag.class);
    private String mShapePointsId;
    private ReverseMode mShapePointsRestoreRouteDir = ReverseMode.NONE;
    private final List<PedestrianRoadType> mCarTrafficAvoidancePriorities = new ArrayList<>();
    private int mCarTrafficAvoidanceLevel = 0;
    private PedestrianVehicleType mBicycleType = PedestrianVehicleType.NORMAL;
    /**
     * Holds one slot per via spot, aligned by index with the parent's via list, and null means no
     * individual priority. It is a LinkedList, so indexed get and set walk the list.
     */
    private final List<PedestrianRoadType> mViaIndividualPriorities = new LinkedList<>();
    private RoundRouteParam mRoundRouteParam;

    public NTBicycleSection() {
        // Nothing do.
    }

    @Override
    public void addViaSpot(RouteSpotRequest request) {
        super.addViaSpot(request);
        // Keeps the slot count equal to the via count; the new slot has no priority yet.
        mViaIndividualPriorities.add(null);
    }

    public Enum getDestinationIndividualPriority() {
        return getDestinationIndividualPriorityTyped();
    }

    public Enum getViaIndividualPriority(final int index) {
        return getViaIndividualPriorityTyped(index);
    }

    public boolean isEnabledPriority(final Enum value) {
        // The cast throws ClassCastException for an enum of another type, while a null value
        // passes the cast.
        return isEnabledPriority((PedestrianRoadType) value);
    }

    public void setDestinationIndividualPriority(final Enum value) {
        setDestinationIndividualPriority((PedestrianRoadType) value);
    }

    public void setEnabledPriority(final Enum value, final boolean enabled) {
        setEnabledPriority((PedestrianRoadType) value, enabled);
    }

    public boolean setViaIndividualPriority(final Enum value, final int index) {
        return setViaIndividualPriority((PedestrianRoadType) value, index);
    }

    /**
     * 目的地到着時に考慮した経路条件を取得する。
     *
     * @return 目的地到着時に考慮した経路条件
     */
    public PedestrianRoadType getDestinationIndividualPriorityTyped() {
        return mDestIndividualPriority;
    }

    /**
     * 経過点到着時に考慮した経路条件を取得する。
     *
     * @param index 経過点インデックス
     * @return 経過点到着時に考慮した経路条件 範囲外の場合はnullを返す。
     */
    public PedestrianRoadType getViaIndividualPriorityTyped(final int index) {
        // An index at or past the end gives null instead of throwing. A negative index reaches
        // LinkedList.get and throws IndexOutOfBoundsException.
        return mViaIndividualPriorities.size() <= index ? null : mViaIndividualPriorities.get(index);
    }

    /**
     * 指定した経路条件が有効かを調べる。
     *
     * @param priority 経路条件
     * @return 指定した経路条件が有効な場合はtrue, そうでない場合はfalseを返す。
     */
    public boolean isEnabledPriority(final PedestrianRoadType priority) {
        return mPriorityList.contains(priority);
    }

    /**
     * 目的地前に辿る経路条件を設定する。
     *
     * @param value 経路条件
     */
    public void setDestinationIndividualPriority(final PedestrianRoadType value) {
        mDestIndividualPriority = value;
    }

    /**
     * 経路条件を設定する。
     *
     * @param value   経路条件
     * @param enabled trueの場合は有効な設定、falseの場合は無効な設定として設定する。
     */
    public void setEnabledPriority(final PedestrianRoadType value, final boolean enabled) {
        // Enabling appends only when the value is absent, so the order of first enabling sets the
        // priority order. Disabling removes the entry wherever it sits.
        if (enabled) {
            if (!mPriorityList.contains(value)) {
                mPriorityList.add(value);
            }
        } else {
            mPriorityList.remove(value);
        }
    }

    /**
     * 経過点到着前に辿る経路条件を設定する。
     *
     * @param value 経路条件
     * @param index 経過地インデックス
     * @return trueの場合は正常に設定された。falseの場合は範囲外を設定しようとした。
     */
    public boolean setViaIndividualPriority(final PedestrianRoadType value, final int index) {
        // Only slots that already exist can be set, so the via spot must be added first. Example:
        // with 2 via spots, index 2 returns false.
        if (mViaIndividualPriorities.size() <= index) {
            return false;
        }
        mViaIndividualPriorities.set(index, value);
        return true;
    }

    @Override
    public void addViaSpot(int index, RouteSpotRequest request) {
        super.addViaSpot(index, request);
        // Inserts the null slot at the same index as the new via spot, so later slots shift along
        // with their spots.
        mViaIndividualPriorities.add(index, null);
    }

    public NTBicycleSection(final NTBicycleSection original) {
        // Field initializers have already created the lists by this point, so setSectionInfo can
        // fill them.
        setSectionInfo(original);
    }

    private void setBicycleInfo(NTBicycleSection bicycleSection) {
        mSpeed = bicycleSection.mSpeed;
        if (mPriorityList != null) {
            mPriorityList.clear();
            mPriorityList.addAll(bicycleSection.mPriorityList);
        }
        // EnumSet.copyOf gives this section its own set, so later changes to either section do not
        // reach the other.
        mUnrecognizedCyclingSpaces = EnumSet.copyOf(bicycleSection.mUnrecognizedCyclingSpaces);
        mShapePointsId = bicycleSection.mShapePointsId;
        mShapePointsRestoreRouteDir = bicycleSection.mShapePointsRestoreRouteDir;
        mCarTrafficAvoidancePriorities.clear();
        mCarTrafficAvoidancePriorities.addAll(bicycleSection.mCarTrafficAvoidancePriorities);
        mCarTrafficAvoidanceLevel = bicycleSection.mCarTrafficAvoidanceLevel;
        // Builds a new RoundRouteParam from the source's, whereas setRoundRouteParam stores the
        // given reference.
        mRoundRouteParam = bicycleSection.mRoundRouteParam != null ? new RoundRouteParam(bicycleSection.mRoundRouteParam) : null;
        mBicycleType = bicycleSection.mBicycleType;
        mDestIndividualPriority = bicycleSection.mDestIndividualPriority;

        // 自身の経過地数に合わせ、コピー元の末尾側の個別条件をコピーする
        mViaIndividualPriorities.clear();
        // Takes the source's trailing slots. Example: with 5 source vias and 3 here, the offset is
        // 2, so source slots 2, 3 and 4 fill slots 0 to 2. If this section has more via spots than
        // the source, the offset is negative and get throws.
        int offsetPos = bicycleSection.getViaSpotCount() - getViaSpotCount();
        for (int i = 0; i < getViaSpotCount(); i++) {
            mViaIndividualPriorities.add(bicycleSection.mViaIndividualPriorities.get(offsetPos + i));
        }
    }

    /**
     * 経過地到着前条件の指定をすべてクリアする。
     */
    public void clearAllViaIndividualPriorities() {
        // Keeps every slot so the count still matches the via spots; only the values are reset.
        for (int i = 0, size = mViaIndividualPriorities.size(); i < size; i++) {
            mViaIndividualPriorities.set(i, null);
        }
    }

    /**
     * 自動車の退避設定をクリアする。
     */
    public void clearCarTrafficAvoidance() {
        mCarTrafficAvoidancePriorities.clear();
        mCarTrafficAvoidanceLevel = 0;
    }

    /**
     * 保存した直線指定ルートを再探索した場合に本ルートに復元するための情報を削除する。
     */
    public void clearRestoreRouteShapePoints() {
        mShapePointsId = null;
        mShapePointsRestoreRouteDir = ReverseMode.NONE;
    }

    @Override
    public void clearViaSpot() {
        super.clearViaSpot();
        mViaIndividualPriorities.clear();
    }

    /**
     * 自転車の車種を取得する。
     *
     * @return 自転車の車種
     */
    public PedestrianVehicleType getBicycleType() {
        return mBicycleType;
    }

    /**
     * 自動車の退避のレベルを返す。
     *
     * @return 自動車の退避度
     */
    public int getCarTrafficAvoidanceLevel() {
        return mCarTrafficAvoidanceLevel;
    }

    /**
     * 自動車の退避の要素を返す。
     *
     * @return 自動車の退避の要素
     */
    public List<PedestrianRoadType> getCarTrafficAvoidancePriorities() {
        // Returns a read-only view, so callers see later changes but must use
        // setCarTrafficAvoidance to modify it.
        return Collections.unmodifiableList(mCarTrafficAvoidancePriorities);
    }

    /**
     * 経路条件を取得する。
     *
     * @return 経路条件
     * @deprecated {@link #getPriorityList()}を利用すること。
     */
    @Override
    @Deprecated
    public int getPriority() {
        // Collapses the list into one code: exactly one entry gives its code, two or more give -1,
        // and none gives 6. Example: after setPriority(-1) the list holds seven entries, so -1
        // comes back.
        if (mPriorityList.size() == 1) {
            return mPriorityList.get(0).code;
        } else if (mPriorityList.size() > 1) {
            return -1;
        } else {
            return 6;
        }
    }

    /**
     * 経路条件の優先順位一覧を取得する。
     *
     * @return 経路条件の優先順位一覧
     */
    public List<PedestrianRoadType> getPriorityList() {
        return mPriorityList;
    }

    /**
     * ラウンド経路のパラメータを取得する。
     *
     * @return ラウンド経路のパラメータ
     */
    public RoundRouteParam getRoundRouteParam() {
        return mRoundRouteParam;
    }

    /**
     * 直線指定ルートを再探索した場合に本ルートに復元するためのIDを取得する。
     *
     * @return 直線指定ルートを再探索した場合に本ルートに復元するためのID
     */
    public String getShapePointsId() {
        return mShapePointsId;
    }

    /**
     * 保存した直線指定ルートを再探索した場合に本ルートに復元する場合の探索方向を取得する。
     *
     * @return 保存した直線指定ルートを再探索した場合に本ルートに復元する場合の探索方向
     */
    public ReverseMode getShapePointsRestoreRouteDir() {
        return mShapePointsRestoreRouteDir;
    }

    /**
     * 自転車の移動速度を取得する。
     *
     * @return 移動速度
     */
    public int getSpeed() {
        return mSpeed;
    }

    @Override
    public TransportMode getTransportType() {
        return TransportMode.BICYCLE;
    }

    /**
     * 認識されなかった走行空間の種別を取得する。
     *
     * @return 認識されなかった走行空間の種別
     */
    public EnumSet<PathFeatureFlag> getUnrecognizedCyclingSpaceTypes() {
        // Returns a copy so callers cannot change the stored set.
        return EnumSet.copyOf(mUnrecognizedCyclingSpaces);
    }

    /**
     * 目的地到着時に考慮した経路条件を削除する。
     */
    public void removeDestinationIndividualPriority() {
        mDestIndividualPriority = null;
    }

    /**
     * 経過点到着時に考慮した経路条件を削除する。
     *
     * @param index 経過点インデックス
     * @return trueの場合は正常に設定された。falseの場合は範囲外を設定しようとした。
     */
    public boolean removeViaIndividualPriority(final int index) {
        if (mViaIndividualPriorities.size() <= index) {
            return false;
        }
        // Clears the value but keeps the slot, unlike removeViaSpot, which drops it.
        mViaIndividualPriorities.set(index, null);
        return true;
    }

    @Override
    public boolean removeViaSpot(final int index) {
        // The slot is removed only when the parent accepted the removal, so a refused removal
        // leaves both lists in step.
        if (super.removeViaSpot(index)) {
            mViaIndividualPriorities.remove(index);
            return true;
        }
        return false;
    }

    /**
     * 自転車の車種を設定する。
     *
     * @param type 自転車の車種
     */
    public void setBicycleType(PedestrianVehicleType type) {
        // A null type is ignored and the previous type stays.
        if (type != null) {
            mBicycleType = type;
        }
    }

    /**
     * 自動車の退避を設定する。
     * <p>
     * {@link #setCarTrafficAvoidance}を再度呼び出すと、前回の状態をリセットする。
     * </p>
     *
     * @param priorities 自動車の退避のルートの種類
     * @param level      自動車の退避のレベル
     */
    public void setCarTrafficAvoidance(final List<PedestrianRoadType> priorities, final int level) {
        // Clearing first makes each call replace the earlier priorities and level instead of
        // adding to them.
        clearCarTrafficAvoidance();

        mCarTrafficAvoidancePriorities.addAll(priorities);
        mCarTrafficAvoidanceLevel = level;
    }

    /**
     * 経路条件を設定する。
     *
     * @param value 経路条件
     * @deprecated {@link #setPriorityList(List)}を利用すること。
     */
    @Override
    @Deprecated
    public void setPriority(final int value) {
        mPriorityList.clear();
        // A value of -1 enables all seven listed types in this fixed order. Any other value
        // becomes the single entry from PedestrianRoadType.fromValue.
        if (value == -1) {
            mPriorityList.add(PedestrianRoadType.FLAT);
            mPriorityList.add(PedestrianRoadType.DISTANCE);
            mPriorityList.add(PedestrianRoadType.AVENUE);
            mPriorityList.add(PedestrianRoadType.ALLEY);
            mPriorityList.add(PedestrianRoadType.SLOPE);
            mPriorityList.add(PedestrianRoadType.CYCLING);
            mPriorityList.add(PedestrianRoadType.DEFAULT);
        } else {
            mPriorityList.add(PedestrianRoadType.fromValue(value));
        }
    }

    /**
     * 経路条件の優先順位一覧を設定する。
     *
     * @param priorities 経路条件の優先順位一覧。
     */
    public void setPriorityList(final List<PedestrianRoadType> priorities) {
        mPriorityList.clear();
        mPriorityList.addAll(priorities);
    }

    /**
     * 再探索の識別子から経路条件を設定する。
     *
     * @param value 識別子
     */
    public void setRerouteSearchIdentifier(final PlainSearchIdentifier value) {
        // Replaces any earlier list with the one priority carried by the identifier.
        mPriorityList.clear();
        mPriorityList.add(PedestrianRoadType.fromValue(value.getPriority()));
    }

    /**
     * 保存した直線指定ルートを再探索した場合に本ルートに復元するための情報を設定する。
     * <p>
     * IDが空の場合は何も設定しない。
     * </p>
     *
     * @param id  直線指定ルートを保存した時のIDを設定する。
     * @param dir 直線指定ルートを保存した時の探索方向を設定する。
     */
    public void setRestoreRouteShapePoints(final String id, final ReverseMode dir) {
        // TextUtils.isEmpty covers both null and empty text, and in either case the stored id and
        // direction stay unchanged.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mShapePointsId = id;
        mShapePointsRestoreRouteDir = dir;
    }

    /**
     * ラウンド経路のパラメータを設定する。
     *
     * @param roundRouteParam ラウンド経路のパラメータ
     */
    public void setRoundRouteParam(RoundRouteParam roundRouteParam) {
        mRoundRouteParam = roundRouteParam;
    }

    @Override
    public void setSectionInfo(NTRouteSection section) {
        super.setSectionInfo(section);
        // The cast requires an NTBicycleSection; any other NTRouteSection throws
        // ClassCastException after the parent copy has already run.
        setBicycleInfo((NTBicycleSection) section);
    }

    @Override
    public void setSectionInfoForResult(NTRouteSection section) {
        super.setSectionInfoForResult(section);
        setBicycleInfo((NTBicycleSection) section);
    }

    /**
     * 自転車の移動速度を指定する。
     *
     * @param speed 移動速度
     */
    public void setSpeed(final int speed) {
        mSpeed = speed;
    }

    /**
     * 認識されなかった走行空間の種別を設定する。
     *
     * @param value 自転車の認識されなかった走行空間の種別
     */
    public void setUnrecognizedCyclingSpaceTypes(final EnumSet<PathFeatureFlag> value) {
        // Copies the given set, and a null value throws NullPointerException from EnumSet.copyOf.
        mUnrecognizedCyclingSpaces = EnumSet.copyOf(value);
    }
}
