/*
 * Turn-restriction label that passes each tap to clickHandler.
 */
package app.label2;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.turnrestriction.NTTurnRestrictionManager;

/** 右左折禁止ラベル */
public final class TurnRestrictionLabel extends Label
{
    public TurnRestrictionLabel(Context context)
    {
        super(context);
    }

    public NTTurnRestrictionManager clickHandler;

    @Override
    public final void onClick()
    {
        // There is no null check here, so clickHandler must be assigned before the label can be
        // tapped.
        this.clickHandler.onTurnRestrictionLabelClick(this);
    }

    @Override
    public final Bitmap createBitmap()
    {
        // This returns null, so setIconResId or setBitmap must give the label an icon before
        // Label.draw runs.
        return null;
    }
}
