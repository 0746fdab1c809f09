/*
 * Describes how a map spot's main label is drawn: from an icon resource, from a View, or not at
 * all. It also holds the gravity, offset, scale, an optional origin point and a list of addition
 * styles. Instances come from the static factories icon, view and empty, and the setters can
 * adjust them afterwards. overwrite merges two styles into a new instance: the argument replaces
 * each single-valued setting, and the addition styles of both are appended. The getters for
 * source, gravity and offset substitute defaults when the stored value is null.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import app.traffic.ScreenPosition;

import android.view.View;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

import java.util.ArrayList;
import java.util.List;

/** 地図スポットレタリングのスタイル情報ビルダー. */
public class NTMapSpotLetteringLabelStyle {

    /** ラベルの取得方法 */
    public enum LabelSource {
        /** ラベルの設定がない */
        NONE,
        /** ラベルにはリソースIDでの設定を許可する */
        ICON_RESOURCE,
        /** ラベルにはViewでの生成を許可する */
        VIEW,
    }

    private static final ScreenPosition DEFAULT_GRAVITY = ScreenPosition.CENTER;
    /**
     * A shared (0,0) offset. Every style created without an explicit offset holds this same
     * instance.
     */
    private static final NTVector2 DEFAULT_OFFSET = new NTVector2(0f, 0f);

    /**
     * -1 marks that no icon resource was given. Styles from view and empty keep this value.
     */
    private static final int UNDEFINED_RESOURCE_ID = -1;
    /**
     * Opaque black in ARGB.
     */
    private static final int DEFAULT_POINT_COLOR = 0xFF000000;
    private static final float DEFAULT_SCALE = 1.0f;

    private LabelSource mLabelSource;
    private int mIconResource;
    private View mIconView;
    private ScreenPosition mGravity;
    private NTVector2 mOffset;
    private float mScale;
    private boolean mOriginPointEnable;
    private int mOriginPointColor;

    private List<NTMapSpotLetteringAdditionStyle> mAdditionStyleList;

    /**
     * Defaults: no label source, centered, zero offset, scale 1, and the origin point off with a
     * black color. The addition list stays null until a style is added.
     */
    private NTMapSpotLetteringLabelStyle() {
        mLabelSource = LabelSource.NONE;
        mIconResource = UNDEFINED_RESOURCE_ID;
        mGravity = DEFAULT_GRAVITY;
        mOffset = DEFAULT_OFFSET;
        mScale = DEFAULT_SCALE;
        mOriginPointEnable = false;
        mOriginPointColor = DEFAULT_POINT_COLOR;
    }

    /**
     * ラベルに画像を使う場合の情報を生成
     *
     * @param resourceId 画像のID
     * @param gravity    地図スポット座標からの配置方向
     */
    public static NTMapSpotLetteringLabelStyle icon(int resourceId, ScreenPosition gravity) {
        // The shorter icon and view overloads chain down to the three-argument form, which fills
        // in CENTER and DEFAULT_OFFSET.
        return icon(resourceId, gravity, DEFAULT_OFFSET);
    }

    /**
     * ラベルに画像を使う場合の情報を生成
     *
     * @param resourceId 画像のリソースID
     */
    public static NTMapSpotLetteringLabelStyle icon(int resourceId) {
        return icon(resourceId, DEFAULT_GRAVITY);
    }

    /**
     * ラベルに画像を使う場合の情報を生成
     *
     * @param resourceId 画像のID
     * @param gravity    地図スポット座標からの配置方向
     * @param offset     配置のオフセット
     */
    public static NTMapSpotLetteringLabelStyle icon(int resourceId, ScreenPosition gravity, NTVector2 offset) {
        NTMapSpotLetteringLabelStyle style = new NTMapSpotLetteringLabelStyle();
        style.mLabelSource = LabelSource.ICON_RESOURCE;
        style.mIconResource = resourceId;
        // Gravity and offset are stored as given, even when null. getGravity and getOffset then
        // return the defaults.
        style.mGravity = gravity;
        style.mOffset = offset;
        return style;
    }

    /**
     * ラベルにViewを使う場合の情報を生成
     *
     * @param view ラベルとして生成されるView
     */
    public static NTMapSpotLetteringLabelStyle view(View view) {
        return view(view, DEFAULT_GRAVITY);
    }

    /**
     * ラベルにViewを使う場合の情報を生成
     *
     * @param view    ラベルとして生成されるView
     * @param gravity 地図スポット座標からの配置方向
     */
    public static NTMapSpotLetteringLabelStyle view(View view, ScreenPosition gravity) {
        return view(view, gravity, DEFAULT_OFFSET);
    }

    /**
     * ラベルにViewを使う場合の情報を生成
     *
     * @param view    ラベルとして生成されるView
     * @param gravity 地図スポット座標からの配置方向
     * @param offset  配置のオフセット
     */
    public static NTMapSpotLetteringLabelStyle view(View view, ScreenPosition gravity, NTVector2 offset) {
        NTMapSpotLetteringLabelStyle style = new NTMapSpotLetteringLabelStyle();
        style.mLabelSource = LabelSource.VIEW;
        style.mIconView = view;
        style.mGravity = gravity;
        style.mOffset = offset;
        return style;
    }

    /**
     * 全てのラベルを表示しないことを指定.
     *
     * @return 情報
     */
    @SuppressWarnings("WeakerAccess")
    public static NTMapSpotLetteringLabelStyle empty() {
        NTMapSpotLetteringLabelStyle style = new NTMapSpotLetteringLabelStyle();
        style.mLabelSource = LabelSource.NONE;
        return style;
    }

    /**
     * Used by overwrite. The addition list is copied into a new ArrayList, so appending to the
     * copy leaves this style's list unchanged. The View and NTVector2 references are shared.
     */
    private NTMapSpotLetteringLabelStyle(NTMapSpotLetteringLabelStyle copy) {
        mLabelSource = copy.mLabelSource;
        mIconResource = copy.mIconResource;
        mIconView = copy.mIconView;
        mGravity = copy.mGravity;
        mOffset = copy.mOffset;
        mScale = copy.mScale;
        mOriginPointEnable = copy.mOriginPointEnable;
        mOriginPointColor = copy.mOriginPointColor;
        if (copy.mAdditionStyleList != null) {
            mAdditionStyleList = new ArrayList<>(copy.mAdditionStyleList);
        }
    }

    /**
     * 画像以外の付加的なテキストや画像を追加.
     *
     * @param style 付加的なテキストや画像の表現スタイル
     */
    public void addAdditionStyle(NTMapSpotLetteringAdditionStyle style) {
        // The list is created lazily, so getAdditionStyleList returns null until the first
        // addition.
        if (mAdditionStyleList == null) {
            mAdditionStyleList = new ArrayList<>();
        }
        mAdditionStyleList.add(style);
    }

    public List<NTMapSpotLetteringAdditionStyle> getAdditionStyleList() {
        return mAdditionStyleList;
    }

    /**
     * 配置の方向を取得.
     *
     * @return 配置の方向
     */
    public ScreenPosition getGravity() {
        // A null gravity, which a factory can store, is read as CENTER.
        return mGravity == null ? DEFAULT_GRAVITY : mGravity;
    }

    /**
     * 画像のリソースIDを取得.
     *
     * @return 画像のリソースID
     */
    public int getIconResource() {
        return mIconResource;
    }

    /**
     * アイコンのViewを取得.
     *
     * @return アイコンのView
     */
    public View getIconView() {
        return mIconView;
    }

    /**
     * ラベルのスケールを取得
     *
     * @return ラベルのスケール
     */
    public float getLabelScale() {
        return mScale;
    }

    /**
     * ラベル指定の取得方法を取得
     *
     * @return 指定方法
     */
    public LabelSource getLabelSource() {
        return mLabelSource == null ? LabelSource.NONE : mLabelSource;
    }

    /**
     * 配置のオフセットの取得
     *
     * @return オフセット
     */
    public NTVector2 getOffset() {
        return mOffset == null ? DEFAULT_OFFSET : mOffset;
    }

    /**
     * 原点を示すポイントの色
     *
     * @return 色
     */
    public int getOriginPointColor() {
        return mOriginPointColor;
    }

    /**
     * 原点を示すポイントを表示するか
     *
     * @return true:表示
     */
    public boolean getOriginPointEnable() {
        return mOriginPointEnable;
    }

    /**
     * ラベルのスタイルを上書き.
     *
     * @param overwrite 上書き情報
     * @return 上書き後のスタイル情報
     */
    public NTMapSpotLetteringLabelStyle overwrite(NTMapSpotLetteringLabelStyle overwrite) {
        // Example: this style is icon A with additions [t1], and overwrite is view V with [b1].
        // The result is view V with icon resource -1, taken from overwrite, and additions [t1,
        // b1]. A null overwrite returns a plain copy, and this style is never modified.
        NTMapSpotLetteringLabelStyle overwritedStyle = new NTMapSpotLetteringLabelStyle(this);
        if (overwrite == null) {
            return overwritedStyle;
        }

        // Each single-valued field is replaced unconditionally. Overwriting with empty() therefore
        // resets the source to NONE, the gravity to CENTER and the scale to 1, and turns the
        // origin point off.
        overwritedStyle.mLabelSource = overwrite.mLabelSource;
        overwritedStyle.mIconResource = overwrite.mIconResource;
        overwritedStyle.mIconView = overwrite.mIconView;
        overwritedStyle.mGravity = overwrite.mGravity;
        overwritedStyle.mOffset = overwrite.mOffset;
        overwritedStyle.mScale = overwrite.mScale;
        overwritedStyle.mOriginPointEnable = overwrite.mOriginPointEnable;
        overwritedStyle.mOriginPointColor = overwrite.mOriginPointColor;
        if (overwrite.mAdditionStyleList != null) {
            if (overwritedStyle.mAdditionStyleList == null) {
                overwritedStyle.mAdditionStyleList = new ArrayList<>(overwrite.mAdditionStyleList);
            } else {
                overwritedStyle.mAdditionStyleList.addAll(overwrite.mAdditionStyleList);
            }
        }
        return overwritedStyle;
    }

    /**
     * ラベルのスケールを設定
     *
     * @param scale ラベルのスケール
     */
    public void setLabelScale(float scale) {
        mScale = scale;
    }

    /**
     * 原点を示すポイントの表示をカスタマイズ
     *
     * @param color 原点を示すポイントの色
     */
    public void setOriginPointColor(int color) {
        // There is no separate enable setter: choosing a color is what turns the origin point on.
        mOriginPointEnable = true;
        mOriginPointColor = color;
    }
}
