/*
 * Holds a LazyKey together with an item index as a LayoutKey; both values are fixed at
 * construction.
 */
package app.coroutines;

import gestures.LazyKey;

import ui.LayoutKey;

public final class LazyItemKey implements LayoutKey {

   public final LazyKey key;
   public final int index;

   public LazyItemKey(LazyKey key, int i) {
      this.index = i;
      this.key = key;
   }
}
