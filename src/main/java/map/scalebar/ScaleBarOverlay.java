/*
 * Draws a map scale bar in screen space, with a text label. Each frame, draw picks the longest of
 * nineteen predefined distances whose bar length in pixels falls between the style's minimum and
 * maximum. If none qualifies, findLabel derives a whole-number distance for a bar of maximum
 * length. Each ScaleLabel pairs a step with a text texture that is built lazily inside draw, under
 * the labels monitor that unload and findLabel also take. drawLabel places a box by the style's
 * anchor. It draws halo rectangles first, then fill rectangles, then the text, all between an
 * orthographic and a perspective camera switch.
 */
package map.scalebar;

import measure.ScaleStep;

import app.map.layer.BaseLayer;

import app.compose.support.BufferUtils;
import app.location.ScaleBarLength;
import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.map.sprite2.BitmapUtils;
import app.map.sprite2.Texture;
import app.render.gl.GraphicContext;
import app.render.gl.QuadRenderer;
import app.traffic.ScreenPosition;

import app.map.event.TouchEvent;

import com.sysazo.components.common.location.NTGeoLocation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 縮尺バーのジオレイヤ
 */
public final class ScaleBarOverlay extends BaseLayer {

  /**
   * Distances from 2000 km down to 1 m, mostly in steps of 1, 2 and 5, though 1 m directly follows
   * 5 m. The constructor wraps each one in a ScaleLabel.
   */
  public static final ScaleStep[] SCALE_STEPS;

  static {
    ScaleStep[] temp = new ScaleStep[19];
    temp[0] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(2000));
    temp[1] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(1000));
    temp[2] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(500));
    temp[3] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(200));
    temp[4] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(100));
    temp[5] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(50));
    temp[6] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(20));
    temp[7] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(10));
    temp[8] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(5));
    temp[9] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(2));
    temp[10] = new ScaleStep(ScaleStep.UNIT_KILOMETER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(1));
    temp[11] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(500));
    temp[12] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(200));
    temp[13] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(100));
    temp[14] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(50));
    temp[15] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(20));
    temp[16] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(10));
    temp[17] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(5));
    temp[18] = new ScaleStep(ScaleStep.UNIT_METER, BigDecimal.ROUND_UNNECESSARY, new BigDecimal(1));
    SCALE_STEPS = temp;
  }

  /**
   * Layout, colors and pixel math shared by the measuring and the drawing; all of it is filled in
   * by the constructor.
   */
  public final ScaleBarStyle style;
  /**
   * Predefined labels, sorted longest first; their monitor guards this list, previousLabels and
   * cachedLabel.
   */
  public final ArrayList<ScaleLabel> labels;
  /**
   * Labels whose textures are still held; the next updateBitmaps disposes those textures and
   * empties the list.
   */
  public final ArrayList<ScaleLabel> previousLabels;

  /**
   * Fill paint for the label text; strokePaint is passed alongside it to createTextBitmap.
   */
  public Paint textPaint = null;
  public Paint strokePaint = null;

  /**
   * Label built by the fallback path in draw; its texture is disposed when a later fallback
   * replaces it, or dropped by unload.
   */
  public ScaleLabel cachedLabel;
  /** Longest step first, so the draw takes the longest step whose bar fits. */
  public final Comparator<ScaleLabel> labelOrder = (a, b) -> Double.compare(b.step.getLength(), a.step.getLength());

  public ScaleBarOverlay(Context ctx, MapRenderer layer) {
    super(layer);
    this.style = new ScaleBarStyle();
    // Every size scales with screen density; at density 2, margin is 14, maxLength 240, minLength
    // 80, verticalGap 20 and text size 28.
    final float density = ctx.getResources().getDisplayMetrics().density;
    this.style.anchor = ScreenPosition.BOTTOM_RIGHT;
    this.style.renderer = new QuadRenderer();
    this.style.margin = (float) (7.0 * density);
    this.style.padding = new PointF((float) (5.0 * density), (float) (2.0 * density));
    this.style.offset = new PointF();
    this.style.maxLength = (float) (120.0 * density);
    this.style.minLength = (float) (40.0 * density);
    // The cast to int truncates, so at density 1.5 the stroke is 1 pixel wide.
    this.style.strokeWidth = (int) ((float) (1.0 * density));
    this.style.verticalGap = (int) ((float) (10.0 * density));
    this.style.haloWidth = 1;
    this.style.fillColor = Color.BLACK;
    this.style.haloColor = Color.WHITE;
    this.labels = new ArrayList();
    this.previousLabels = new ArrayList();
    float textSize = (float) (14.0 * density);
    Paint p = new Paint();
    p.setAntiAlias(true);
    p.setColor(Color.BLACK);
    p.setStyle(Paint.Style.FILL);
    p.setTextSize(textSize);
    this.textPaint = p;
    // Copying textPaint keeps its antialiasing and text size, so the white 1-pixel outline matches
    // the black text glyph for glyph.
    p = new Paint(this.textPaint);
    p.setColor(Color.WHITE);
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeWidth(1.0F);
    this.strokePaint = p;
    synchronized (this.labels) {
      this.previousLabels.addAll(this.labels);
      this.labels.clear();
      int count = SCALE_STEPS.length;

      for (int index = 0; index < count; ++index) {
        ScaleStep t = SCALE_STEPS[index];
        this.labels.add(new ScaleLabel(t));
      }

      try {
        // labelOrder puts the longest step first, so the first label that fits is the longest one
        // that fits.
        Collections.sort(this.labels, this.labelOrder);
      } catch (IllegalArgumentException e) {
      }

    }
    // The textures are not built here; they are made on the first draw, which has a
    // GraphicContext.
    refreshLabels();
  }

  @Override
  public final void release() {
  }

  @Override
  public final void load(GraphicContext graphicContext) {
  }

  @Override
  public final void draw(GraphicContext graphicContext, MapRenderer layer) {
    Camera camera = layer.viewport;
    // Label boxes are given in screen pixels, so the flat projection must be set before any
    // rectangle is drawn.
    camera.setProjectionOrtho2D();
    ArrayList labels;
    labels = this.labels;
    synchronized (labels) {
      boolean found = false;

      ScaleLabel item = null;
      float value = 0.0F;
      // Textures are built before measuring, so any label chosen below already has its text
      // texture.
      this.updateBitmaps(graphicContext);
      NTGeoLocation location = camera.getLocation();
      // This is the length per screen pixel, in the units of ScaleStep.getLength, since
      // getMeasuredWidth divides a step length by it.
      float bounds = BufferUtils.metersPerPixel(camera.getTileZoomLevel(), camera.getTileSize(), location);
      Iterator it = this.labels.iterator();

      // Stops at the first label whose width is neither flag; if no label fits, item is left on
      // the last label.
      while (it.hasNext()) {
        item = (ScaleLabel) it.next();
        value = this.style.getMeasuredWidth(bounds, item);
        // A step whose getLength is 1000, at bounds 10, measures 100 px; at density 2 that lies
        // within 80..240, so it is drawn 100 px wide.
        if (value != -2.0F && value != -1.0F) {
          found = true;
          break;
        }
      }

      if (found) {
        this.drawLabel(graphicContext, camera, item, value);
      } else {
        // no predefined step fits, so build a label for the computed distance
        NTGeoLocation location1 = camera.getLocation();
        // Java monitors are reentrant, so findLabel takes the labels lock again here without
        // blocking.
        ScaleBarLength barLength = this.findLabel(camera.getTileZoomLevel(), camera.getTileSize(), location1);
        if (barLength != null) {
          // The previous fallback texture is disposed before it is replaced, so only one fallback
          // texture is held at a time.
          this.recycleLabel(this.cachedLabel);
          this.cachedLabel = new ScaleLabel((ScaleStep) barLength.step);
          // A new ScaleLabel has no texture, so this path builds one from the step's text on every
          // frame it runs.
          if (this.cachedLabel.bitmap == null) {
            Paint textPaint = this.textPaint;
            Paint strokePaint = this.strokePaint;

            Bitmap bitmap = BitmapUtils.createTextBitmap(barLength.step.toString(), textPaint, strokePaint);
            this.cachedLabel.bitmap = new Texture(graphicContext, bitmap);
            bitmap.recycle();
          }

          // The bar length from getBarLength is the style's maxLength.
          value = barLength.length;
          item = this.cachedLabel;
          this.drawLabel(graphicContext, camera, item, value);
        }
      }
    }

    // Restores the camera's perspective projection for the layers drawn after this one.
    camera.setProjectionPerspective();
  }

  @Override
  public final boolean onTouch(TouchEvent touch) {
    // The bar consumes no touch.
    return false;
  }

  @Override
  public final void unload() {

    ArrayList labels = this.labels;
    synchronized (labels) {
      // Texture references are dropped without being disposed, so the next updateBitmaps builds
      // every label's texture again.
      this.previousLabels.clear();
      Iterator it = this.labels.iterator();

      while (it.hasNext()) {
        ScaleLabel item = (ScaleLabel) it.next();
        item.bitmap = null;
      }

      ScaleLabel cachedLabel = this.cachedLabel;
      if (cachedLabel != null) {
        cachedLabel.bitmap = null;
        this.cachedLabel = null;
      }
    }
  }

  @Override
  public final void setVisible(boolean visible) {
    super.setVisible(visible);
    // Requests a frame so that the change in visibility shows on screen.
    this.refreshLabels();
  }

  /** Asks for a frame, which shows (or hides) the bar and builds missing label textures. */
  private void refreshLabels() {
    requestRender();
  }

  private void recycleLabel(ScaleLabel cachedLabel) {
    // Disposes the texture and clears the reference, so the label cannot be drawn with a disposed
    // texture.
    if (cachedLabel != null && cachedLabel.bitmap != null) {
      Texture bitmap = cachedLabel.bitmap;
      if (bitmap != null) {
        bitmap.dispose();
        cachedLabel.bitmap = null;
      }
    }
  }

  /** Releases the textures of replaced labels and creates the missing ones. */
  public final void updateBitmaps(GraphicContext graphicContext) {

    Texture bitmap;
    Iterator it;
    ScaleLabel label;
    ArrayList labels = this.previousLabels;
    // These textures are disposed here, in draw, where a GraphicContext is available.
    if (labels.size() > 0) {
      it = labels.iterator();

      while (it.hasNext()) {
        label = (ScaleLabel) it.next();
        bitmap = label.bitmap;
        if (bitmap != null && bitmap != null) {
          bitmap.dispose();
          label.bitmap = null;
        }
      }

      labels.clear();
    }

    it = this.labels.iterator();

    // Only labels without a texture get one, so after the first frame this loop builds nothing
    // until unload clears the textures.
    while (it.hasNext()) {
      label = (ScaleLabel) it.next();
      if (label.bitmap != null) {
        continue;
      }
      Paint textPaint = this.textPaint;
      Paint strokePaint = this.strokePaint;

      Bitmap textBitmap = BitmapUtils.createTextBitmap(label.step.toString(), textPaint, strokePaint
      );
      label.bitmap = new Texture(graphicContext, textBitmap);
      // The Bitmap is recycled as soon as the Texture has been built from it.
      textBitmap.recycle();
    }
  }

  public final void drawLabel(GraphicContext graphicContext, Camera camera, ScaleLabel label, float value) {
    float w = (float) camera.getClientWidth();
    float h = (float) camera.getClientHeight();
    // The box height is the text height plus the vertical padding; it is just padding.y when the
    // label has no texture.
    float th = (float) (label.bitmap == null ? 0 : label.bitmap.height) + style.padding.y;
    // The box always has the maximum bar width, whatever the chosen bar's length, so the box stays
    // in place as the scale changes.
    float tw = style.maxLength;
    float left = 0;
    float top = 0;
    RectF rect = new RectF(left, top, left + tw, top + th);
    // Cases 0 to 8 form a three-by-three grid: the ordinal divided by 3 picks the top, middle or
    // bottom row, and the remainder picks the left, center or right column. The margin insets the
    // box only on screen edges, not on centered axes. For example, in case 8 with w 1080 and the
    // sizes at density 2, left is 1080 - 240 - 14 = 826.
    switch (style.anchor.ordinal()) {
      case 0:
        left = rect.left + this.style.offset.x + this.style.margin;
        top = rect.top + this.style.offset.y + this.style.margin;
        break;
      case 1:
        left = (float) w / 2.0F - rect.width() / 2.0F + this.style.offset.x;
        top = rect.top + this.style.offset.y + this.style.margin;
        break;
      case 2:
        left = rect.left + (float) w - rect.width() + this.style.offset.x - this.style.margin;
        top = rect.top + this.style.offset.y + this.style.margin;
        break;
      case 3:
        left = rect.left + this.style.offset.x + this.style.margin;
        top = rect.top + (float) h / 2.0F - rect.height() / 2.0F + this.style.offset.y;
        break;
      case 4:
        left = (float) w / 2.0F - rect.width() / 2.0F + this.style.offset.x;
        top = rect.top + (float) h / 2.0F - rect.height() / 2.0F + this.style.offset.y;
        break;
      case 5:
        left = rect.left + (float) w - rect.width() + this.style.offset.x - this.style.margin;
        top = rect.top + (float) h / 2.0F - rect.height() / 2.0F + this.style.offset.y;
        break;
      case 6:
        left = rect.left + this.style.offset.x + this.style.margin;
        top = rect.top + (float) h - rect.height() + this.style.offset.y - this.style.margin;
        break;
      case 7:
        left = (float) w / 2.0F - rect.width() / 2.0F + this.style.offset.x;
        top = rect.top + (float) h - rect.height() + this.style.offset.y - this.style.margin;
        break;
      case 8:
        left = rect.left + (float) w - rect.width() + this.style.offset.x - this.style.margin;
        top = rect.top + (float) h - rect.height() + this.style.offset.y - this.style.margin;
    }
    // The box's width and height are unchanged; only its position moves.
    RectF textRect = new RectF(left, top, left + rect.width(), top + rect.height());
    left = textRect.left;
    // The bar keeps the box's left edge in the left column (cases 0, 3 and 6, the first two taken
    // from the default), is centered in the middle column, and ends at the box's right edge in the
    // right column.
    switch (style.anchor.ordinal()) {
      case 1:
        left = textRect.left + textRect.width() / 2.0F - value / 2.0F;
        break;
      case 2:
        left = textRect.right - value;
        break;
      case 3:
        break;
      case 4:
        left = textRect.left + textRect.width() / 2.0F - value / 2.0F;
        break;
      case 5:
        left = textRect.right - value;
        break;
      case 6:
        break;
      case 7:
        left = textRect.left + textRect.width() / 2.0F - value / 2.0F;
        break;
      case 8:
        left = textRect.right - value;
    }

    // The bar fills the bottom verticalGap pixels of the box, below the text.
    top = textRect.bottom - (float) this.style.verticalGap;
    RectF scaleRect = new RectF(left, top, left + value, textRect.bottom);

    int strokeWidth = this.style.strokeWidth;
    // counts the stroke width down to zero; the result is not used
    float remaining = strokeWidth;
    int c = 0;
    while (remaining > 0.0F) {
      ++c;
      if (c % 2 != 0 ? remaining > 1.0F : remaining > 1.0F) {
        remaining -= 1.0F;
        continue;
      }
      remaining = 0.0F;
    }

    // An odd stroke width puts its extra pixel on the right or lower side. For width 3, addL is 1
    // and addR is 2, so the left tick spans left-1 to left+2.
    float addR = (float) (strokeWidth / 2 + strokeWidth % 2);
    float addL = (float) (strokeWidth / 2);
    RectF leftRect = new RectF(scaleRect.left - addL, scaleRect.top, scaleRect.left + addR, scaleRect.bottom);
    RectF rightRect = new RectF(scaleRect.right - addR, scaleRect.top, scaleRect.right + addL, scaleRect.bottom
    );
    // The horizontal line spans both ticks' outer edges and is centered on the box's bottom edge.
    RectF centerRect = new RectF(scaleRect.left - addL, scaleRect.bottom - addR, scaleRect.right + addL, scaleRect.bottom + addL
    );
    // Halo rectangles grow each stroke by haloWidth on all sides and are drawn first, so the fills
    // drawn after them leave an outline of haloWidth.
    RectF leftHalo = new RectF(leftRect.left - (float) style.haloWidth, leftRect.top - (float) style.haloWidth, leftRect.right + (float) style.haloWidth, leftRect.bottom + (float) style.haloWidth
    );
    this.style.drawRect(graphicContext, camera, leftHalo, this.style.haloColor);
    RectF rightHalo = new RectF(rightRect.left - (float) style.haloWidth, rightRect.top - (float) style.haloWidth, rightRect.right + (float) style.haloWidth, rightRect.bottom + (float) style.haloWidth
    );
    this.style.drawRect(graphicContext, camera, rightHalo, this.style.haloColor);
    RectF bottomHalo = new RectF(centerRect.left - (float) style.haloWidth, centerRect.top - (float) style.haloWidth, centerRect.right + (float) style.haloWidth, centerRect.bottom + (float) style.haloWidth
    );
    this.style.drawRect(graphicContext, camera, bottomHalo, this.style.haloColor);
    this.style.drawRect(graphicContext, camera, leftRect, this.style.fillColor);
    this.style.drawRect(graphicContext, camera, rightRect, this.style.fillColor);
    this.style.drawRect(graphicContext, camera, centerRect, this.style.fillColor);

    left = textRect.left;
    top = textRect.top;

    // The text starts at the box's top. It is inset by padding.x on the left, centered in the
    // middle, or placed on the right so that padding, both halo widths and the stroke stay clear
    // of the right tick.
    switch (style.anchor.ordinal()) {
      case 0:
      case 3:
      case 6:
        left = textRect.left + this.style.padding.x;
        break;
      case 1:
      case 4:
      case 7:
        left = textRect.left + textRect.width() / 2.0F - (float) (label.bitmap == null ? 0 : label.bitmap.width) / 2.0F;
        break;
      case 2:
      case 5:
      case 8:
        left = textRect.right - (float) (label.bitmap == null ? 0 : label.bitmap.width) - this.style.padding.x - (float) (style.haloWidth * 2 + style.strokeWidth);
    }

    PointF point = new PointF(left, top);
    // Without a texture, only the bar is drawn.
    if (label.bitmap != null) {
      label.bitmap.drawScaled(graphicContext, camera, point.x, point.y, false);
    }

  }

  /**
   * Returns the first label that fits. When a label is too short, the previous (too long) label's
   * unit feeds getBarLength; the last label too long also goes to getBarLength.
   */
  public final ScaleBarLength findLabel(float zoom, int scale, NTGeoLocation location) {
    // The first label that is not too long is either one that fits or the first one that is too
    // short, because the labels are sorted longest first.
    float bounds = BufferUtils.metersPerPixel(zoom, scale, location);
    ScaleLabel item = null;
    float value = 0.0F;
    ArrayList labels = this.labels;
    synchronized (labels) {
      Iterator it = this.labels.iterator();

      while (it.hasNext()) {
        item = (ScaleLabel) it.next();
        // The list position of the label; it is used to spot the last label and to step back one
        // label.
        int index = this.labels.indexOf(item);
        value = this.style.getMeasuredWidth(bounds, item);
        // A label that is too long is skipped, unless it is the last one; then even the shortest
        // step needs more than the maximum length, so a step is derived in its unit.
        if (value == -1.0F) {
          if (index == this.labels.size() - 1) {
            return this.style.getBarLength(bounds, item);
          }
        } else {
          // The label fits, so its own pixel width is returned.
          if (value != -2.0F) {
            return new ScaleBarLength(item.step, value);
          }

          // This is the gap between a label that is too long and one that is too short, such as 5
          // m to 1 m. The longer label's unit is used. At index 0 the label itself is used.
          if (index >= 1) {
            item = (ScaleLabel) this.labels.get(index - 1);
          }

          return this.style.getBarLength(bounds, item);
        }
      }

      // Reached only when the list is empty.
      return null;
    }
  }
}
