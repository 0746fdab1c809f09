/*
 * Mutable per-index record of use flag, last index and measure result; lastIndex starts at -1 when
 * only an index is given.
 */
package app.coroutines;

import items.PlaceableItem;

public final class LazyMeasureState {

   public final int index;

   public boolean inUse;

   public Object measureResult;

   public int lastIndex;

   public LazyMeasureState(int index) {
      this.index = index;
      this.lastIndex = -1;
   }

   public LazyMeasureState(boolean z, int i, int i2, PlaceableItem p) {
      this.inUse = z;
      this.index = i;
      this.lastIndex = i2;
      this.measureResult = p;
   }
}
