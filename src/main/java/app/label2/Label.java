/*
 * Base for map labels: each holds a geographic location, an icon source (a resource id, a bitmap,
 * or the subclass's createBitmap) and a GestureHandler that renders the icon and handles taps. The
 * setters are synchronized, mark the icon dirty when its source changes, and call repaintCallback,
 * which LabelLayer sets to its requestRender. On each frame the layer writes the projected screen
 * point into the handler; draw then rebuilds the icon if needed, applies the offset and floor
 * scale, and renders. Taps come back through the handler's listener to onClick.
 */
package app.label2;

import app.map.touch.TouchListener;
import app.map.render.MapRenderer;
import app.map.sprite2.TexturedSprite;
import app.map.touch.GestureHandler;
import app.traffic.ScreenPosition;
import app.render.gl.GraphicContext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

/**
 * アイコン付きのラベル。
 */
public abstract class Label
{
    /** 未設定を表す位置座標 */
    public static final NTGeoLocation minLocation = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /** 位置座標。描画ごとにクライアント座標へ変換される */
    public final NTGeoLocation location = new NTGeoLocation(minLocation.getLatitude(), minLocation.getLongitude());

    /** 未設定を表すスクリーン座標 */
    public static final NTVector2 minVector = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);

    /**
     * Despite its name, this holds the icon's pixel offset, not the projected point; the projected
     * point lives in gestureHandler.position.
     */
    public final PointF screenPosition = new PointF();

    /** フロアーデータ。null のとき屋外マッチする */
    public NTFloorData floorData;

    /**
     * invalidate sets INVALIDATED, which LabelLayer uses to leave out off-floor labels; NOT_FLOOR
     * makes draw shrink an off-floor label to 0.4.
     */
    public final int DISPLAY_MODE_NORMAL = 1;

    public final int DISPLAY_MODE_INVALIDATED = 2;

    public final int DISPLAY_MODE_NOT_FLOOR = 3;

    public int displayMode = DISPLAY_MODE_NORMAL;

    /** アイコンリソースID */
    public int iconResId = -1;

    /** アイコンビットマップ */
    public Bitmap bitmap = null;

    /** アイコンの作り直しが必要な場合は true。draw() で処理されたら false に切り替える */
    public boolean dirty = false;

    public final Context context;

    public final GestureHandler gestureHandler;

    /** 再描画を依頼するレイヤーへの参照 */
    public Runnable repaintCallback;

    public Label(Context context)
    {
        super();
        this.context = context;

        // The listener routes taps to onClick and status changes to repaintCallback.
        this.gestureHandler = new GestureHandler(minVector.x, minVector.y);
        // タップ通知用のリスナー
        this.gestureHandler.listener = new TouchListener() {
            @Override
            public void onTap(NTVector2 screenPosition) {
                onClick();
            }

            @Override
            public void onDragEnd(GestureHandler button) {
            }

            @Override
            public void onDrag(GestureHandler button, NTVector2 screenPosition) {
            }

            @Override
            public void onChangeStatus() {
                Runnable repaint = repaintCallback;
                if (repaint != null) {
                    repaint.run();
                }
            }
        };

        // 初期化時、非表示から開始
        setVisible(false);
    }

    public final synchronized void setOffset(PointF scale)
    {
        // Despite the name, this sets the handler's touch scale; the icon offset is set by
        // setLabelOffset.
        gestureHandler.setTouchScale(scale.x, scale.y);
    }

    public final void setEmphasized(boolean emphasized)
    {
        synchronized (this)
        {
            synchronized (this)
            {
                // Passed to the handler's setEnabled; draw skips the label while
                // gestureHandler.enabled is false.
                gestureHandler.setEnabled(emphasized, true);
            }
        }
    }

    /**
     * アイコンタップ時のコールバック。
     */
    public abstract void onClick();

    /** 保持しているアイコンをクリアする */
    public void reset()
    {
        gestureHandler.clearIcons();
        this.dirty = false;
    }

    public abstract Bitmap createBitmap();

    /**
     * A resource id wins over a bitmap, and with neither this returns null. A bitmap whose density
     * differs from the screen's is rescaled first: a 40x40 bitmap at 160 dpi on a 480 dpi screen
     * gives scale 3.0 and a 120x120 sprite.
     */
    public final TexturedSprite createMarker(final GraphicContext gc, final MapRenderer renderer, final int iconResId, final Bitmap bitmap)
    {
        TexturedSprite created = null;

        if (iconResId != -1)
        {
            created = new TexturedSprite(this.context, gc, iconResId, renderer.sparseStore);
        }
        else if (bitmap != null)
        {
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            Bitmap scaledBitmap;
            if (metrics.densityDpi != bitmap.getDensity())
            {
                final double scale = (double) metrics.densityDpi / (double) bitmap.getDensity();

                scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale),
                    true);
            }
            else
            {
                scaledBitmap = bitmap;
            }
            created = new TexturedSprite(gc, scaledBitmap);
        }

        return created;
    }

    /**
     * Label を描画
     * @return 描画対象なら true
     */
    public boolean draw(final GraphicContext gc, final MapRenderer renderer)
    {
        // Returning false also tells subclasses such as RoadRegulationLabel not to draw their
        // paired icon.
        if (gestureHandler.enabled == false)
        {
            // enabled == true でなければ描画処理をしない
            return false;
        }

        synchronized (this)
        {
            // A new icon source was set, so the current icons are dropped and the check below
            // builds the new one.
            if (this.dirty)
            {
                this.gestureHandler.disposeIcons();
                this.dirty = false;
            }

            // アイコン未生成なら生成する
            if (this.gestureHandler.iconForState(1) == null)
            {
                final TexturedSprite marker;
                if (this.iconResId == -1 && this.bitmap == null)
                {
                    // The generated bitmap is recycled once the sprite is built, so createBitmap
                    // must return a new, non-null bitmap on each call.
                    final Bitmap created = createBitmap();
                    marker = new TexturedSprite(gc, created);
                    created.recycle();
                }
                else
                {
                    marker = createMarker(gc, renderer, this.iconResId, this.bitmap);
                }
                this.gestureHandler.setIcon(marker, 1);
            }

            // 別フロアのラベルは縮小表示
            final float scale = isOnFloor(renderer.getFloorData()) || displayMode != DISPLAY_MODE_NOT_FLOOR ? 1f : 0.4f;

            // 位置未設定ならスキップ
            if (gestureHandler.position.equals(minVector) == false)
            {
                // マーカーを描画
                final PointF offset = this.gestureHandler.offset;
                // The offset is copied, and the handler notified, only when it differs from
                // screenPosition, so an unchanged label sends no status change.
                if (!offset.equals(this.screenPosition.x, this.screenPosition.y))
                {
                    offset.set(this.screenPosition.x, this.screenPosition.y);
                    this.gestureHandler.notifyStatusChanged();
                }
                // The scale is 0.4 only when the label is off the renderer's floor and displayMode
                // is DISPLAY_MODE_NOT_FLOOR. For example, a floor-3 label seen from floor 2 in
                // NORMAL mode stays at 1.
                this.gestureHandler.scale = scale;
                this.gestureHandler.render(gc, renderer.viewport);
            }
        }
        return true;
    }

    /** @return 引数のフロアデータが、自分と同じか。null は屋外として同値判定 */
    public final boolean isOnFloor(final NTFloorData floorData)
    {
        // Both null counts as outdoor on outdoor and gives true. When only the argument is null,
        // the result is true if this label is not indoor; when only this.floorData is null, it is
        // true if the argument is not indoor. Otherwise the floor IDs must match, so IDs 2 and 2
        // give true.
        return floorData == null
            ? this.floorData == null || this.floorData.isIndoor() == false
            : this.floorData == null
                ? floorData.isIndoor() == false
                : floorData.getFloorID() == this.floorData.getFloorID();
    }

    public final NTGeoLocation getLocation()
    {
        // A new NTGeoLocation object is returned, so callers never hold the label's own location
        // field.
        return new NTGeoLocation(this.location);
    }

    /**
     * Disposes the handler's icons through gc; LabelLayer calls this from its draw for labels that
     * removeLabel has queued.
     */
    public synchronized void destroy(GraphicContext gc)
    {
        gestureHandler.disposeIcons();
    }

    public final synchronized void invalidate()
    {
        // LabelLayer.drawLabels leaves out labels in this mode when they are off the current
        // floor.
        this.displayMode = DISPLAY_MODE_INVALIDATED;

        if (repaintCallback != null)
        {
            repaintCallback.run();
        }
    }

    public final synchronized void setVisible(final boolean visible)
    {
        gestureHandler.setVisible(visible);
    }

    public final synchronized void setIconResId(final int iconResId)
    {
        // Clearing bitmap leaves the resource id as the only source, and dirty makes the next draw
        // dispose the old icon and build a new one from that id.
        this.bitmap = null;
        this.iconResId = iconResId;
        this.dirty = true;

        if (repaintCallback != null)
        {
            repaintCallback.run();
        }
    }

    /**
     * The next draw builds the icon from this bitmap (a resource id, set before, is dropped).
     */
    public final synchronized void setBitmap(final Bitmap bitmap)
    {
        this.iconResId = -1;
        this.bitmap = bitmap;
        this.dirty = true;

        if (repaintCallback != null)
        {
            repaintCallback.run();
        }
    }

    /**
     * Offset of the icon from its point, in pixels (kept in screenPosition, which draw applies).
     */
    public final synchronized void setLabelOffset(final PointF offset)
    {
        this.screenPosition.set(offset.x, offset.y);
        if (repaintCallback != null)
        {
            repaintCallback.run();
        }
    }

    /** Which point of the icon sits on the label's point. */
    public final synchronized void setGravity(final ScreenPosition gravity)
    {
        gestureHandler.setAnchor(gravity);
    }

    public final synchronized void setLocation(final NTGeoLocation geoLocation)
    {
        this.location.set(geoLocation);

        if (repaintCallback != null)
        {
            repaintCallback.run();
        }
    }
}
