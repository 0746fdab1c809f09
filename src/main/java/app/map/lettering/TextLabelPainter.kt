/*
 * Renders a text label, which may span several lines and has an outline, into a texture once, then
 * draws that texture at a screen rectangle placed around its anchor. The init block sets up a fill
 * paint and an outline paint that shares its size and typeface. The texture is built on the first
 * visible draw and cached until release. Its size feeds updateBounds, which turns position, anchor
 * and layout margins into the bounds rectangle. Bounds are recomputed only while dirty is set,
 * which happens in setPosition and whenever a new texture is created. Until a texture exists, the
 * bitmap width and height are 0, so bounds have zero size.
 */
package app.map.lettering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import app.location.FloatRect
import app.traffic.ScreenPosition
import app.map.render.MapRenderer
import app.map.sprite2.BitmapUtils
import app.map.sprite2.Texture
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier
import kotlin.math.abs
import kotlin.math.ceil

class TextLabelPainter(
    context: Context,
    text: String?,
    textSizePixel: Float,
    textColor: Int,
    strokeColor: Int,
    strokeWidth: Float,
    bold: Boolean
) : LetteringItem() {
    val text: String? = text
    val textPaint = Paint()
    val strokePaint = Paint()
    private var cachedBitmap: Texture? = null
    private var bitmapWidth = 0f
    private var bitmapHeight = 0f
    /**
     * Margins that updateBounds adds as a gap between the anchor point and the bitmap edge on the
     * anchored side.
     */
    @JvmField var layout: FloatRect = FloatRect()
    /**
     * True when bounds must be recomputed before use.
     */
    @JvmField var dirty = true
    private var bounds = RectF()

    init {
        context.resources.displayMetrics.density.let {
            textPaint.let {
                it.color = textColor
                it.textSize = textSizePixel
                it.style = Paint.Style.FILL
                it.isAntiAlias = true
                it.typeface = when (bold) {
                    true -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    else -> Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                }
            }
            // Copying textPaint first gives the outline the same size, typeface and antialiasing
            // before its color, style and width are overridden.
            strokePaint.set(textPaint)
            strokePaint.let {
                it.color = strokeColor
                it.style = Paint.Style.STROKE
                it.strokeWidth = strokeWidth
            }
        }
    }

    /**
     * A new position invalidates the cached bounds.
     */
    override fun setPosition(position: NTVector2) {
        dirty = true
        this.position = position
    }

    /**
     * Dropping the texture makes the next draw rebuild it.
     */
    override fun release(graphicContext: GraphicContext) {
        cachedBitmap?.dispose()
        cachedBitmap = null
    }

    override fun getBounds(): RectF {
        updateBounds()
        return bounds
    }

    private fun updateBounds() {
        if (!dirty) {
            return
        }

        val tw = bitmapWidth
        val th = bitmapHeight
        // Example: with TOP_RIGHT, tw 100, th 40, layout.right 5 and layout.bottom 3, the offset
        // is (-105, -43), placing the bitmap up and to the left of the position. Any anchor not
        // listed puts the top-left corner at the position.
        val offset = when (anchor) {
            ScreenPosition.TOP_RIGHT -> PointF(-tw - layout.right, -th - layout.bottom)
            ScreenPosition.TOP -> PointF(-tw / 2f, -th - layout.bottom)
            ScreenPosition.TOP_LEFT -> PointF(0f + layout.left, -th - layout.bottom)
            ScreenPosition.RIGHT -> PointF(-tw - layout.right, -th / 2f)
            ScreenPosition.CENTER -> PointF(-tw / 2f, -th / 2f)
            ScreenPosition.LEFT -> PointF(0f + layout.left, -th / 2f)
            ScreenPosition.BOTTOM_RIGHT -> PointF(-tw - layout.right, 0f + layout.top)
            ScreenPosition.BOTTOM -> PointF(-tw / 2f, 0f + layout.top)
            ScreenPosition.BOTTOM_LEFT -> PointF(0f + layout.left, 0f + layout.top)
            else -> PointF(0f, 0f)
        }
        val left = position.x + offset.x
        val top = position.y + offset.y
        bounds.set(left, top, left + bitmapWidth, top + bitmapHeight)
        dirty = false
    }

    override fun draw(
        graphicContext: GraphicContext?,
        mapRenderer: MapRenderer,
        modifier: NTMapSpotLetteringStyleInfoModifier?
    ) {
        // Nothing is drawn when graphicContext is null or the item is not visible.
        graphicContext?.let { graphicContext ->
            if (!visible) {
                return
            }

            text?.let {
                if (it.isNotEmpty()) {
                    // The texture is built only when none is cached, so later text or paint
                    // changes are not picked up until release.
                    val bitmap = cachedBitmap ?: run {
                        val fontMetrics = strokePaint.fontMetrics
                        val ascentAbs = abs(fontMetrics.ascent)
                        // Lines are measured with the outline paint, so the widest line sets the
                        // width.
                        val lineTextWidths = it.split(*charArrayOf('\n')).map { l ->
                            l to strokePaint.measureText(l)
                        }
                        val lineHeight = fontMetrics.bottom - fontMetrics.top
                        val width: Float = lineTextWidths.maxByOrNull { it.second }?.second ?: 0f
                        val height: Float = lineHeight * lineTextWidths.size

                        // The full stroke width is added, half per side: a width of 99.3 with
                        // stroke 4 gives 104 before toEven.
                        val strokeOffset: Float = strokePaint.strokeWidth
                        val bitmapWidth =
                            (ceil(width) + strokeOffset).toInt()
                        // The height is reduced by the fill paint's bottom metric plus 0.5.
                        val bitmapHeight =
                            (ceil(height) + strokeOffset - (textPaint.fontMetrics.bottom + 0.5f)).toInt()
                        Bitmap.createBitmap(
                            BitmapUtils.toEven(bitmapWidth),
                            BitmapUtils.toEven(bitmapHeight),
                            BitmapUtils.BITMAP_CONFIG
                        )
                            .apply {
                                val canvas = Canvas(this)
                                // Shifting by half the stroke width keeps the outline on the left
                                // and top edges inside the bitmap.
                                val strokeOffset = strokeOffset / 2f
                                var y = 0f
                                lineTextWidths.forEach { (line, textWidth) ->
                                    val x: Float = if (textWidth == width || anchor == null) 0f
                                    else when (anchor!!) {
                                        ScreenPosition.TOP, ScreenPosition.BOTTOM, ScreenPosition.CENTER -> (width - textWidth) / 2f
                                        ScreenPosition.TOP_RIGHT, ScreenPosition.RIGHT, ScreenPosition.BOTTOM_RIGHT -> (width - textWidth)
                                        else -> 0f
                                    }
                                    val xOffset = x + strokeOffset
                                    // drawText takes a baseline, so |ascent| moves each line down
                                    // from its top.
                                    val yOffset = y + ascentAbs + strokeOffset
                                    // The outline is drawn before the fill so the fill sits on top
                                    // and the outline shows only around the glyphs.
                                    canvas.drawText(
                                        line,
                                        xOffset,
                                        yOffset,
                                        strokePaint
                                    )
                                    canvas.drawText(
                                        line,
                                        xOffset,
                                        yOffset,
                                        textPaint
                                    )
                                    y += lineHeight
                                }
                            }.let {
                                Texture(graphicContext, it)
                            }.also {
                                cachedBitmap = it
                                // The stored size comes from the texture, not the computed values,
                                // and dirty is set so updateBounds uses it.
                                this.bitmapWidth = it.width.toFloat()
                                this.bitmapHeight = it.height.toFloat()
                                dirty = true
                            }
                    }

                    // Bounds must be current before they are used as the draw destination.
                    updateBounds()
                    bitmap.alpha = opacity
                    // Draws the whole texture, unscaled, with its top-left at the bounds'
                    // top-left.
                    bitmap.drawRegion(
                        graphicContext,
                        mapRenderer.viewport,
                        0f,
                        0f,
                        bitmapWidth,
                        bitmapHeight,
                        bounds.left,
                        bounds.top,
                        bitmapWidth,
                        bitmapHeight,
                        false
                    )
                }
            } ?: return
        }
    }

    companion object
}
