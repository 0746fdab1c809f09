/*
 * Holds a SparseArray of PickResult entries keyed by int.
 */
package app.map.sprite2;

import android.util.SparseArray;

public final class SparseCache {

    public SparseArray<PickResult> entries;
}
