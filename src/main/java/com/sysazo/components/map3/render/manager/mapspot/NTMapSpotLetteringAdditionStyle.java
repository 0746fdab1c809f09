/*
 * Describes the extra lettering items attached to a map spot: a text label, an icon badge or a
 * speed-camera direction marker. Each kind is a subclass, and each is built through the static
 * factories text, badge and speedCameraVision. A style is configured through setters, and then
 * create turns it into a LetteringItem for a given Context and NTMapSpotData. mOrderZ is shared by
 * all subclasses and becomes the created item's priority. Text fills in unset sizes from the
 * display density the first time create runs, and keeps the resolved values.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import app.location.FloatRect;
import app.map.lettering.IconLetteringItem;
import app.map.lettering.LetteringItem;
import app.map.lettering.LocationMarkerPainter;
import app.map.lettering.TextLabelPainter;
import app.traffic.ScreenPosition;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotSpeedCamera;

/** レタリングに追加で表現されるテキスト、アイコンのスタイル. */
public abstract class NTMapSpotLetteringAdditionStyle {

    /**
     * Copied into each created item's priority. It is 0 by default and -1 for SpeedCameraVision.
     */
    protected int mOrderZ = 0;

    /** テキスト情報 */
    public static class Text extends NTMapSpotLetteringAdditionStyle {

        private static final boolean DEFAULT_BOLD = false;
        private static final float DEFAULT_OUTLINE_WIDTH = 3f;
        private static final float DEFAULT_TEXT_SIZE = 14f;

        private final String mText;
        private final ScreenPosition mLayoutGravity;
        private final FloatRect mMargin;

        private float mTextSize;
        private int mTextInColor;
        private int mTextOutColor;
        private float mTextOutlineWidth;
        private boolean mIsTextBold;

        private Text(final String text, final ScreenPosition layoutGravity) {
            mText = text;
            mLayoutGravity = layoutGravity;
            // setMargin changes this FloatRect in place, and create hands this same object to each
            // label as its layout, so later setMargin calls also reach labels that were already
            // created.
            mMargin = new FloatRect();
            // -1 marks the text size as unset. create replaces any value at or below 0 with 14
            // scaled by the display density.
            mTextSize = -1;
            mTextInColor = Color.DKGRAY;
            mTextOutColor = Color.WHITE;
            // -1 marks the outline width as unset. Only negative values are replaced, so an
            // explicit 0 is passed through as is.
            mTextOutlineWidth = -1f;
            mIsTextBold = DEFAULT_BOLD;
        }

        /**
         * テキストのマージンを設定.
         * @param top    上部のマージン
         * @param bottom 下部のマージン
         * @param left   左部のマージン
         * @param right  右部のマージン
         */
        public void setMargin(float top, float bottom, float left, float right) {
            mMargin.top = top;
            mMargin.bottom = bottom;
            mMargin.left = left;
            mMargin.right = right;
        }

        /**
         * テキストのマージンを設定.
         * @param margin マージン
         */
        public void setMargin(float margin) {
            mMargin.top = margin;
            mMargin.bottom = margin;
            mMargin.left = margin;
            mMargin.right = margin;
        }

        @Override
        public LetteringItem create(final Context context, NTMapSpotData data) {
            final float density = context.getResources().getDisplayMetrics().density;

            // Example: with density 2.0, an unset size becomes 28 px and an unset outline becomes
            // 6 px. The result is written back into the field, so later create calls reuse it even
            // under a different Context.
            if (mTextSize <= 0) {
                mTextSize = density * DEFAULT_TEXT_SIZE;
            }

            if (mTextOutlineWidth < 0) {
                mTextOutlineWidth = DEFAULT_OUTLINE_WIDTH * density;
            }

            final TextLabelPainter label = new TextLabelPainter(context, mText, mTextSize, mTextInColor, mTextOutColor, mTextOutlineWidth, mIsTextBold);
            label.anchor = mLayoutGravity;
            label.priority = mOrderZ;
            label.dirty = true;
            label.layout = mMargin;

            return label;
        }

        /**
         * テキストのスタイル(太字)を設定.
         *
         * @param bold 太字で表示する場合はtrue
         */
        public void setIsTextBold(boolean bold) {
            mIsTextBold = bold;
        }

        /**
         * Z軸順の優先順位を設定.
         *
         * @param orderZ Z軸順の優先順位
         */
        public void setOrderZ(int orderZ) {
            mOrderZ = orderZ;
        }

        /**
         * テキストの色を設定.
         *
         * @param inColor  内部の色
         * @param outColor 外部の色
         */
        public void setTextColor(int inColor, int outColor) {
            mTextInColor = inColor;
            mTextOutColor = outColor;
        }

        /**
         * テキストのアウトラインの幅を設定.
         *
         * @param width アウトラインの幅 [pixel]
         */
        public void setTextOutlineWidth(float width) {
            mTextOutlineWidth = width;
        }

        /**
         * テキストのサイズを設定.
         *
         * @param size テキストのサイズ [pixel]
         */
        public void setTextSize(float size) {
            mTextSize = size;
        }

    }

    /** 画像情報 */
    public static class Badge extends NTMapSpotLetteringAdditionStyle {

        private int mResourceId;
        private ScreenPosition mLayoutGravity;

        private Badge(int iconResourceId, ScreenPosition layoutGravity) {
            mResourceId = iconResourceId;
            mLayoutGravity = layoutGravity;
            // A badge starts at the same order 0 as the base default, and setOrderZ can change it.
            mOrderZ = 0;
        }

        @Override
        public LetteringItem create(final Context context, NTMapSpotData data) {
            final IconLetteringItem iconLetteringItem = new IconLetteringItem();
            iconLetteringItem.context = context;
            iconLetteringItem.iconResId = mResourceId;
            iconLetteringItem.anchor = mLayoutGravity;
            iconLetteringItem.priority = mOrderZ;
            return iconLetteringItem;
        }

        /**
         * Z軸順の優先順位を設定.
         *
         * @param orderZ Z軸順の優先順位
         */
        public void setOrderZ(int orderZ) {
            mOrderZ = orderZ;
        }

    }

    /** 測位アイコン情報 */
    public static class SpeedCameraVision extends NTMapSpotLetteringAdditionStyle {

        private SpeedCameraVision() {
            // Starts one below the default 0 used by Text and Badge, and this subclass has no
            // setter of its own to change it.
            mOrderZ = -1;
        }

        @Override
        public LetteringItem create(final Context context, NTMapSpotData data) {
            final NTMapSpotSpeedCamera camera = data.getSpeedCamera();
            // A spot without speed camera data produces no item, so callers of create must accept
            // null.
            if (camera == null) {
                return null;
            }

            // The marker is placed at the spot's display coordinate, turned by the camera angle
            // and anchored at its center.
            final LetteringItem visionLetteringItem = new LocationMarkerPainter(data.getDispCoordinate(), camera.getAngle());
            visionLetteringItem.anchor = ScreenPosition.CENTER;
            visionLetteringItem.priority = mOrderZ;
            return visionLetteringItem;
        }
    }

    /**
     * テキストの情報を作成.
     *
     * @param text          テキストの文字列
     * @param layoutGravity テキストの配置方向
     * @return テキストの情報
     */
    public static Text text(final String text, final ScreenPosition layoutGravity) {
        // The constructors are private, so code outside this class obtains each style through
        // these factories.
        return new Text(text, layoutGravity);
    }

    /**
     * 画像の情報を作成
     *
     * @param iconResourceId 画像のリソースID
     * @param layoutGravity  画像の配置方向
     * @return 画像の情報
     */
    public static Badge badge(final int iconResourceId, final ScreenPosition layoutGravity) {
        return new Badge(iconResourceId, layoutGravity);
    }

    /**
     * 測位アイコンの情報を作成.
     *
     * @return 測位アイコンの情報
     */
    public static SpeedCameraVision speedCameraVision() {
        return new SpeedCameraVision();
    }

    /**
     * Builds a new LetteringItem on each call. Only SpeedCameraVision reads data, and Text may
     * store its resolved size and outline defaults while doing so.
     */
    public abstract LetteringItem create(final Context context, NTMapSpotData data);
}
