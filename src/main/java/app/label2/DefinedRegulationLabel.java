/*
 * Map label for one defined-regulation record: it keeps the record and a geographic position,
 * draws the icon that BitmapUtils generates from the display density, and reports taps to an
 * optional helper. The constructor's setLocation and invalidate run while repaintCallback is still
 * unset, so they only store state; the first repaint request comes from LabelLayer.addLabel.
 */
package app.label2;

import app.render.gl.GraphicContext;
import app.map.sprite2.BitmapUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;
import com.sysazo.components.map3.render.manager.definedregulation.helper.NTDefinedRegulationHelper;

public final class DefinedRegulationLabel extends Label
{
    public DefinedRegulationLabel(Context context, NTGeoLocation location, NTDefinedRegulationData data)
    {
        super(context);
        this.data = data;
        setLocation(location);
        invalidate();
    }

    public NTDefinedRegulationHelper clickListener;

    public final NTDefinedRegulationData data;

    @Override
    public final void onClick()
    {
        // Read into a local once so the null check and the call use the same listener.
        NTDefinedRegulationHelper listener = this.clickListener;
        if (listener != null)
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
