/*
 * Traffic-regulation label that stores the regulation data, takes its location from that data, and
 * draws the icon generated from the display density. Taps go to clickListener while clickable is
 * true. As in the other labels, the constructor's setLocation and invalidate only store state,
 * because no repaint callback is set yet.
 */
package app.label2;

import app.render.gl.GraphicContext;
import app.map.sprite2.BitmapUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficRegulationHelper;

/** 交通規制情報 */
public final class TrafficRegulationLabel extends Label
{
    public TrafficRegulationLabel(Context context, NTTrafficRegulationData data)
    {
        super(context);
        this.data = data;
        setLocation(data.getLocation());
        invalidate();
    }

    public NTTrafficRegulationHelper clickListener;

    /** While false, taps on the label are not reported. */
    public boolean clickable = true;

    /**
     * This only changes whether onClick passes taps on; the label is still drawn and its handler
     * still receives touches.
     */
    public final synchronized void setClickable(boolean clickable)
    {
        this.clickable = clickable;
    }

    public final NTTrafficRegulationData data;

    @Override
    public final void onClick()
    {
        TrafficRegulationLabelListener listener = this.clickListener;
        if (listener != null && clickable)
        {
            listener.onClickRegulationLabel(this);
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
    }
}
