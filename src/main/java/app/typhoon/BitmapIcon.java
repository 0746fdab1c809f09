/*
 * Map icon whose picture is a decoded Android drawable resource, drawn at a fixed geographic
 * location through the caching and projection logic of LocationIcon.
 */
package app.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.location.NTGeoLocation;

public final class BitmapIcon extends LocationIcon {

    /**
     * Must be set before the first draw, because the decoded bitmap is cached as a sprite and is
     * not decoded again until needsRefresh is set.
     */
    public int resourceId;

    public BitmapIcon(Context context, NTGeoLocation location) {
        super(context, location);
    }

    @Override
    public final Bitmap createBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

}
