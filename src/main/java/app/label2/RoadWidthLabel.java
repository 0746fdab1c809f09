/*
 * Road-width label built from a multi-point feature: its properties become NTRoadWidthData, and
 * its coordinate places both this label and a paired IconLabel. draw renders the icon label at
 * this label's projected point only when this label's own draw goes ahead, and destroy and reset
 * are passed on to the icon label. Taps reach clickListener only while isClickable is true.
 */
package app.label2;

import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.map.sprite2.BitmapUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthMultiPointFeature;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthData;
import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthManager;

/**
 * 道路幅ラベル
 */
public final class RoadWidthLabel extends Label
{
    public RoadWidthLabel(Context context, NTRoadWidthMultiPointFeature feature)
    {
        super(context);
        // The lane width in this data is what RoadWidthLabelComparator sorts on.
        this.data = new NTRoadWidthData(feature.getProperty());
        this.iconLabel = new IconLabel(context);
        this.iconLabel.setEmphasized(false);
        setLocation(feature.getCoordinate());
        this.iconLabel.setLocation(feature.getCoordinate());
        invalidate();
        this.iconLabel.invalidate();
    }

    public final NTRoadWidthData data;

    /** 同じ位置に重ねて描画するアイコンのみのラベル */
    public final IconLabel iconLabel;

    /** タップ通知 */
    public NTRoadWidthManager clickListener;

    /** While false, taps on the label are not reported. */
    public boolean isClickable = true;

    @Override
    public final void onClick()
    {
        // A tap needs both a listener and isClickable; otherwise it is dropped without notice.
        RoadWidthLabelListener listener = this.clickListener;
        if (listener != null && isClickable)
        {
            listener.onRoadWidthLabelClick(this);
        }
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
        this.iconLabel.reset();

        super.reset();
    }

    @Override
    public final boolean draw(final GraphicContext gc, final MapRenderer renderer)
    {
        final boolean needsDrawLabel = super.draw(gc, renderer);
        if (needsDrawLabel)
        {
            // A new vector is passed, so the icon label's handler is not given this label's own
            // position object.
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
