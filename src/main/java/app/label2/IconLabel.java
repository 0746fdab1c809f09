/*
 * Icon-only label whose bitmap is generated from the display density; RoadRegulationLabel and
 * RoadWidthLabel each draw one at their own position.
 */
package app.label2;

import app.map.sprite2.BitmapUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

/** アイコンのみを表示するラベル */
public final class IconLabel extends Label
{
    public IconLabel(Context context)
    {
        super(context);
    }

    @Override
    public final void onClick()
    {
        // タップイベントは非実装
    }

    @Override
    public final Bitmap createBitmap()
    {
        Resources r = this.context.getResources();
        return BitmapUtils.createIconBitmap(r.getDisplayMetrics().density);
    }
}
