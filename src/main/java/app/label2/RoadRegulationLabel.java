/*
 * Road-regulation label that keeps the regulation data and pairs itself with an IconLabel at the
 * same location. draw renders this label first and, only when that draw goes ahead, draws the icon
 * label at this label's handler position. destroy and reset are passed on, so the icon label's
 * resources are released together with this label's.
 */
package app.label2;

import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.map.sprite2.BitmapUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;

/**
 * 道路規制ラベル
 */
public final class RoadRegulationLabel extends Label
{
    public RoadRegulationLabel(Context context, NTRoadRegulationData data)
    {
        super(context);
        this.data = data;
        this.iconLabel = new IconLabel(context);
        this.iconLabel.setEmphasized(false);
        setLocation(data.getLocation());
        this.iconLabel.setLocation(data.getLocation());
        invalidate();
        this.iconLabel.invalidate();
    }

    public final NTRoadRegulationData data;

    /** 同じ位置に重ねて描画するアイコンのみのラベル */
    public final IconLabel iconLabel;

    /** Whether the label may be merged into a grouping label with its neighbours. */
    public boolean groupable = true;

    /**
     * Taps on this label do nothing.
     */
    @Override
    public final void onClick()
    {
    }

    @Override
    public final Bitmap createBitmap()
    {
        Resources r = this.context.getResources();
        return BitmapUtils.createIconBitmap(r.getDisplayMetrics().density);
    }

    @Override
    public final synchronized void destroy(GraphicContext gc)
    {
        super.destroy(gc);
        this.iconLabel.destroy(gc);
    }

    @Override
    public final void reset()
    {
        // The icon label is reset first, then this label's own icons.
        this.iconLabel.reset();

        super.reset();
    }

    @Override
    public final boolean draw(final GraphicContext gc, final MapRenderer renderer)
    {
        final boolean needsDrawLabel = super.draw(gc, renderer);
        if (needsDrawLabel)
        {
            // A new vector copies this label's projected point, so the icon label's handler is
            // never given the parent's own position object.
            final NTVector2 rotationCenter = new NTVector2(this.gestureHandler.position);
            {
                // 同じ位置にアイコンを描画
                this.iconLabel.gestureHandler.setPosition(rotationCenter);
                this.iconLabel.draw(gc, renderer);
            }
        }
        return needsDrawLabel;
    }
}
