/*
 * Holds an ordered list of road-link position entries, together with a situation code and a
 * per-mesh table of reference pressure and altitude. The list passed to the constructor is kept by
 * reference, and getRoadLinkPositionList returns that same list, so edits through either side are
 * shared. NTPositioningResult.getAltitude reads the first entry of the first such set.
 */
package com.sysazo.components.positioning2.location;

import android.util.Pair;
import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 道路リンク位置データの結果セット.
 */
public class NTRoadLinkPositionResultSet {

    /**
     * 不正なステータス.
     */
    private static final int INVAlID_SITUATION = -1;

    @Keep
    private final LinkedList<NTRoadLinkPositionData> mLinkPosList;

    @Keep
    private final int mSituation;

    /**
     * Keyed by mesh ID. Each value pairs a pressure (first) with an altitude (second), and
     * LinkedHashMap keeps keys in insertion order.
     */
    @Keep
    private final LinkedHashMap<Long, Pair<Double, Integer>> mReferenceAltitudeMap = new LinkedHashMap<>();

    public NTRoadLinkPositionResultSet() {
        // Starts with an empty list and the -1 situation code; how -1 is shown depends on
        // LinkAttribute.fromCode.
        this(new LinkedList<NTRoadLinkPositionData>(), INVAlID_SITUATION);
    }

    public NTRoadLinkPositionResultSet(final LinkedList<NTRoadLinkPositionData> linkPosList, final int situation) {
        mLinkPosList = linkPosList;
        mSituation = situation;
    }

    /**
     * 道路リンク位置データを追加します.
     *
     * @param roadLinkPos 道路リンク位置データ
     */
    public void addRoadLinkPositionData(final NTRoadLinkPositionData roadLinkPos) {
        // Null arguments are dropped, so entries added through this method are never null.
        if (roadLinkPos == null) {
            return;
        }

        mLinkPosList.add(roadLinkPos);
    }

    /**
     * 指定したIDにセットされているリファレンス高度を取得します.
     *
     * @param meshId ID
     * @return 高度, 未設定の場合はnull
     */
    public Integer getReferenceAltitude(final long meshId) {
        // Returns early on an empty map before the lookup below.
        if (mReferenceAltitudeMap.isEmpty()) {
            return null;
        }

        // The long meshId is boxed to a Long for the lookup.
        final Pair<Double, Integer> altitude = mReferenceAltitudeMap.get(meshId);

        if (altitude == null) {
            return null;
        }

        // Returns the altitude half of the pair; getReferencePressure reads the other half of the
        // same pair.
        return altitude.second;
    }

    /**
     * 指定したIDにセットされているリファレンス気圧を取得します.
     *
     * @param meshId ID
     * @return 気圧, 未設定の場合はnull
     */
    public Double getReferencePressure(final long meshId) {
        if (mReferenceAltitudeMap.isEmpty()) {
            return null;
        }

        final Pair<Double, Integer> altitude = mReferenceAltitudeMap.get(meshId);

        if (altitude == null) {
            return null;
        }

        return altitude.first;
    }

    /**
     * 道路リンク位置データの数を取得します.
     *
     * @return リンク数
     */
    public int getRoadLinkCount() {
        return mLinkPosList.size();
    }

    /**
     * 道路リンク位置データを取得します.
     *
     * @param index インデックス
     * @return 道路リンク位置データ, 範囲外の場合はnull
     */
    public NTRoadLinkPositionData getRoadLinkPositionData(final int index) {
        // An index of -1, or one equal to the size, throws inside get and yields null here.
        try {
            return mLinkPosList.get(index);
        } catch (final IndexOutOfBoundsException e) {
            // 範囲外はnullを返す.
        }

        return null;
    }

    /**
     * 道路リンク位置データを取得します.
     *
     * @return リンク位置情報リスト
     */
    public LinkedList<NTRoadLinkPositionData> getRoadLinkPositionList() {
        return mLinkPosList;
    }

    /**
     * 推定状況を取得します.
     *
     * @return 推定状況
     */
    public LinkAttribute getSituation() {
        // The stored code is converted on each call; nothing is cached.
        return LinkAttribute.fromCode(mSituation);
    }

    /**
     * 指定したIDにリファレンス気圧と高度をセットします.
     *
     * @param meshId   ID
     * @param pressure 気圧
     * @param altitude 高度
     */
    public void setReferenceAltitude(final long meshId, final double pressure, final int altitude) {
        // A second call with the same mesh ID replaces both values while the key keeps its place
        // in the order. For example, (7, 1013.2, 40) followed by (7, 1000.0, 150) leaves pressure
        // 1000.0 and altitude 150.
        mReferenceAltitudeMap.put(meshId, new Pair<>(pressure, altitude));
    }

}
