/*
 * Bundles the tag list, product ID, coordinate unit and an optional extra query map used to build
 * map-spot API parameters. It also joins the tags with "." once, at construction. Equality and
 * hashing cover the tag list, product and coordinate unit but not the query map, so keys that
 * differ only in extra queries compare equal. The three-argument constructor delegates to the
 * four-argument one with a null map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot;

import app.traffic.UnitType;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * API パラメタ生成用クラス。
 */
public class NTMapSpotKey {

    /**
     * タグリスト。
     */
    private final List<String> mTagList;

    /**
     * タグ。
     */
    private final String mTags;

    /**
     * 製品ID。
     */
    private final String mProduct;

    /**
     * 座標単位。
     */
    private final UnitType mCoordUnit;

    /**
     * オプションのクエリ列。
     */
    private final Map<String, String> mOptionalQueryMap;

    /**
     * マップスポット取得のパラメタ生成。
     *
     * @param tagList   API に渡すタグリスト
     * @param product   製品ID
     * @param coordUnit 取得する座標の単位
     */
    public NTMapSpotKey(List<String> tagList, String product, UnitType coordUnit) {
        // Passing null here means getOptionalQueryMap returns null for keys built with this
        // constructor.
        this(tagList, product, coordUnit, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapSpotKey) {
            return equals((NTMapSpotKey) obj);
        }
        return false;
    }

    /**
     * オプションのクエリ列を指定してマップスポット取得用のパラメタを生成する。
     *
     * @param tagList          API に渡すタグリスト
     * @param product          製品ID
     * @param coordUnit        取得する座標の単位
     * @param optionalQueryMap オプションのクエリ列
     */
    public NTMapSpotKey(List<String> tagList, String product, UnitType coordUnit, Map<String, String> optionalQueryMap) {
        mTagList = tagList;
        // Computed once from the list, e.g. ["a", "b"] becomes "a.b"; mTags stays as computed here
        // even if the list object is later modified.
        mTags = TextUtils.join(".", mTagList);
        mProduct = product;
        mCoordUnit = coordUnit;
        mOptionalQueryMap = optionalQueryMap;
    }

    //CHECKSTYLE OFF
    private boolean equals(NTMapSpotKey obj) {
        // List equality is element by element in order, so the same tags in a different order give
        // unequal keys; the tag list, product and unit must be non-null on this side.
        return mTagList.equals(obj.mTagList)
                && mProduct.equals(obj.mProduct)
                && mCoordUnit.equals(obj.mCoordUnit);
    }
    //CHECKSTYLE ON

    /** 取得する座標の単位を取得する。 */
    public UnitType getCoordUnit() {
        return mCoordUnit;
    }

    /** オプションのクエリ列を取得する。 */
    public Map<String, String> getOptionalQueryMap() {
        return mOptionalQueryMap;
    }

    /** 製品ID を取得する。 */
    public String getProduct() {
        return mProduct;
    }

    /** タグリストを取得する。 */
    public List<String> getTagList() {
        return mTagList;
    }

    /** タグを "." で連結した文字列を取得する。 */
    public String getTags() {
        return mTags;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals compares, so keys that are equal hash alike.
        return mTagList.hashCode() ^ mProduct.hashCode() ^ mCoordUnit.hashCode();
    }
}
