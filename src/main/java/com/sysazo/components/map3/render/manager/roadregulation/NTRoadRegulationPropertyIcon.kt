/*
 * Holds the drawing settings for a road regulation property icon: a resource id, whether the
 * property is drawn, an offset, and the font, font sizes and colour of the property text. Callers
 * get a Builder from builder(resId), chain its setters and call build(), which can be called more
 * than once. The builder holds its own mutable PointF and PropertyIconFontSizeSettings, which
 * start as copies of the companion defaults. Each built icon receives further copies of these. So
 * later setter calls change neither the defaults nor icons already built. The second constructor
 * starts a new builder from another builder's current settings.
 */
package com.sysazo.components.map3.render.manager.roadregulation

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import androidx.annotation.ColorInt

class NTRoadRegulationPropertyIcon constructor(
    /**
     * アイコンのリソースIDです。
     */
    val resId: Int,
    /**
     * 規制プロパティを描画するかどうかです。
     */
    var isDrawRegulationProperty: Boolean = DEFAULT_IS_DRAW_PROPERTY,
    /**
     * アイコンのオフセットです。
     */
    val offset: PointF = DEFAULT_OFFSET,

    /**
     * プロパティアイコンのフォントです。
     */
    val customFont: Typeface = DEFAULT_CUSTOM_FONT,
    /**
     * プロパティアイコンのフォントサイズ設定です。
     */
    val fontSize: PropertyIconFontSizeSettings = DEFAULT_FONT_SIZE,
    /**
     * プロパティアイコンのフォントカラーです。
     */
    @ColorInt
    val color: Int = DEFAULT_COLOR,
) {
    /**
     * These defaults are shared by the primary constructor and Builder; Builder copies the mutable
     * offset and font size instead of holding these objects.
     */
    companion object {
        private const val DEFAULT_IS_DRAW_PROPERTY = true
        private val DEFAULT_OFFSET = PointF(0F, 0F)

        private val DEFAULT_CUSTOM_FONT = Typeface.DEFAULT
        /**
         * The arguments are in order integer part, first decimal, second decimal, so the defaults
         * are 32, 24 and 16.
         */
        private val DEFAULT_FONT_SIZE = PropertyIconFontSizeSettings(32F, 24F, 16F)
        private const val DEFAULT_COLOR = Color.BLUE

        /**
         * [NTRoadRegulationPropertyIcon] のビルダーを作成します。
         */
        fun builder(resId: Int): Builder {
            return NTRoadRegulationPropertyIcon.Builder(resId)
        }
    }

    /**
     * [NTRoadRegulationPropertyIcon] を構築するためのクラスです。
     */
    class Builder {
        /**
         * This is fixed at construction and has no setter; it is public so the copy constructor
         * can read it from another builder.
         */
        val mResId: Int
        private var mIsDrawRegulationProperty = DEFAULT_IS_DRAW_PROPERTY
        /**
         * This is a new PointF rather than DEFAULT_OFFSET itself, because setOffset writes its x
         * and y in place and would otherwise change the shared default.
         */
        private var mOffset = PointF(DEFAULT_OFFSET.x, DEFAULT_OFFSET.y)
        private var mCustomFont: Typeface = DEFAULT_CUSTOM_FONT
        /**
         * This is built field by field from the default for the same reason: setFontSize assigns
         * into this object.
         */
        private var mFontSize = PropertyIconFontSizeSettings(
            DEFAULT_FONT_SIZE.integerFontSize,
            DEFAULT_FONT_SIZE.firstDecimalFontSize,
            DEFAULT_FONT_SIZE.secondDecimalFontSize,
        )
        private var mColor = DEFAULT_COLOR

        constructor(resId: Int) {
            mResId = resId
        }

        /**
         * @param previous コピー元の [Builder] インスタンス
         */
        constructor(previous: Builder) : this(previous.mResId) {
            // Delegating to the resId constructor runs the field initializers first; these
            // assignments then overwrite each default with the source builder's value.
            mIsDrawRegulationProperty = previous.mIsDrawRegulationProperty
            // The offset and font size are copied, as setOffset and setFontSize write into them.
            mOffset = PointF(previous.mOffset.x, previous.mOffset.y)
            // The Typeface is shared rather than copied, since the builder only replaces it and
            // never changes it.
            mCustomFont = previous.mCustomFont
            mFontSize = previous.mFontSize.copy()
            mColor = previous.mColor
        }

        /**
         * 設定されたプロパティを持つ [NTRoadRegulationPropertyIcon] を構築して返します。
         *
         * @return [NTRoadRegulationPropertyIcon] インスタンス
         */
        fun build(): NTRoadRegulationPropertyIcon =
            NTRoadRegulationPropertyIcon(
                resId = mResId,
                isDrawRegulationProperty = mIsDrawRegulationProperty,
                offset = PointF(mOffset.x, mOffset.y),
                customFont = mCustomFont,
                fontSize = mFontSize.copy(),
                color = mColor,
            )

        /**
         * プロパティアイコンのフォントカラーを設定します。
         */
        fun setColor(@ColorInt color: Int): Builder {
            mColor = color
            return this
        }

        /**
         * プロパティアイコンのフォントを設定します。
         */
        fun setCustomFont(customFont: Typeface): Builder {
            mCustomFont = customFont
            return this
        }

        /**
         * プロパティアイコンのフォントサイズを設定します。
         */
        fun setFontSize(
            integerFontSize: Float,
            firstDecimalFontSize: Float,
            secondDecimalFontSize: Float,
        ): Builder {
            // Writes into the builder's own object; build() hands each icon a copy.
            mFontSize.integerFontSize = integerFontSize
            mFontSize.firstDecimalFontSize = firstDecimalFontSize
            mFontSize.secondDecimalFontSize = secondDecimalFontSize
            return this
        }

        /**
         * アイコンのオフセットを設定します。
         */
        fun setOffset(
            offsetX: Float,
            offsetY: Float,
        ): Builder {
            // Mutates in place; build() hands each icon a copy.
            mOffset.x = offsetX
            mOffset.y = offsetY
            // Returning the same builder lets calls chain, for example builder(id).setOffset(2F,
            // -4F).setColor(Color.RED).build() gives offset (2, -4) in red.
            return this
        }
    }
}
