package map.marker2;

import android.content.Context;

/**
 * Adds no behaviour of its own and passes construction straight to BicycleType.
 */
public final class ClusterMarkerLayer extends BicycleType {
    public static final CodedTrafficIssue COMPANION = new CodedTrafficIssue(null);

    public ClusterMarkerLayer(Context context, CacheEntry cacheEntry, boolean enabled) {
        super(context, cacheEntry, enabled);
    }
}
