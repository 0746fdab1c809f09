/*
 * Stores the radius, sort order and tag set for spot search, with defaults of 200, distance order
 * and no tags. Tags keep their first insertion order and drop duplicates; copy, equals and
 * hashCode all use the three values.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * オススメスポット検索の設定を格納するクラス.
 */
public class NTRecommendSpotGuidanceSearchSetting {
    private static final int DEFAULT_SEARCH_RANGE = 200;

    private int mSearchRadius = DEFAULT_SEARCH_RANGE;
    private NTRecommendSpotGuidanceSettingDefine.SortOrder mSortOrder = NTRecommendSpotGuidanceSettingDefine.SortOrder.DISTANCE;
    /**
     * Adding a tag that is already present keeps its first position, so adding b, a, b gives b, a.
     */
    private final LinkedHashSet<String> mTagSet = new LinkedHashSet<>();

    /**
     * 検索したいカテゴリを追加する.
     *
     * @param tags オススメスポット検索を行うカテゴリ
     */
    public void addTags(Collection<String> tags) {
        mTagSet.addAll(tags);
    }

    /**
     * 検索したいカテゴリをセットする.
     *
     * @param tags オススメスポット検索を行うカテゴリ
     */
    public void setTags(Collection<String> tags) {
        mTagSet.clear();
        addTags(tags);
    }

    /**
     * 検索したいカテゴリを追加する.
     *
     * @param tags オススメスポット検索を行うカテゴリ
     */
    public void addTags(String... tags) {
        Collections.addAll(mTagSet, tags);
    }

    /**
     * 検索したいカテゴリをセットする.
     *
     * @param tags オススメスポット検索を行うカテゴリ
     */
    public void setTags(String... tags) {
        // Clearing first makes this replace the set rather than extend it, as setTags with a
        // collection does.
        mTagSet.clear();
        Collections.addAll(mTagSet, tags);
    }

    /**
     * 設定のコピーを行う.
     *
     * @param setting コピーする設定
     */
    public void copy(NTRecommendSpotGuidanceSearchSetting setting) {
        this.mSearchRadius = setting.mSearchRadius;
        this.mSortOrder = setting.mSortOrder;
        this.mTagSet.clear();
        // Tags are copied into this setting's own set, so later changes to either setting leave
        // the other's tags unchanged.
        this.mTagSet.addAll(setting.mTagSet);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NTRecommendSpotGuidanceSearchSetting obj = (NTRecommendSpotGuidanceSearchSetting) o;
        // Set equality ignores order, so tags a, b equal tags b, a even though getTags returns
        // them in different orders.
        return mSearchRadius == obj.mSearchRadius
                && mSortOrder == obj.mSortOrder
                && mTagSet.equals(obj.mTagSet);
    }

    /**
     * Always between 100 and 2000: the default is 200, and setSearchRadius clamps, so 50 becomes
     * 100, 5000 becomes 2000 and 500 stays 500.
     */
    public int getSearchRadius() {
        return mSearchRadius;
    }

    public NTRecommendSpotGuidanceSettingDefine.SortOrder getSortOrder() {
        return mSortOrder;
    }

    public String[] getTags() {
        // Returns a new array on each call; changing it leaves the stored tags untouched.
        return mTagSet.toArray(new String[0]);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSearchRadius, mSortOrder, mTagSet);
    }

    /**
     * オススメスポット検索を行う範囲の半径をセットする.<br>
     * 指定可能な範囲は100m から2000mとし,
     * 指定値が範囲より低い値の場合には100mが、指定値が範囲より高い値の場合には2000mが設定される.<br>
     * デフォルト値は200m.
     *
     * @param radius 検索距離(m)
     */
    public void setSearchRadius(int radius) {
        // 設定可能な距離の範囲に収める
        mSearchRadius = Math.max(100, Math.min(2000, radius));
    }

    /**
     * オススメスポットの並び順をセットする.
     *
     * @param sortOrder 設定する並び順
     */
    public void setSortOrder(NTRecommendSpotGuidanceSettingDefine.SortOrder sortOrder) {
        mSortOrder = sortOrder;
    }
}
