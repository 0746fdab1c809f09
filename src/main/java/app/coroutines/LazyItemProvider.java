/*
 * Serves item counts and an index window to LazyItemsInfo, all read from the shared
 * AnimationTokens' latest layout info. The window runs from the scroll index minus prefetchCount
 * to the last laid-out item plus prefetchCount, clamped to valid indices.
 */
package app.coroutines;

import gestures.Orientation;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import lazylayout.LazyItemsInfo;

public final class LazyItemProvider implements LazyItemsInfo {

   public final AnimationTokens state;
   public final int prefetchCount;


   public LazyItemProvider(AnimationTokens state, int n) {
      this.state = state;
      this.prefetchCount = n;
   }

   @Override
   public int getItemCount() {
      return this.state.getLayoutInfo().totalItems;
   }

   @Override
   public int getLastIndex() {
      // CollectionsKt.last throws when the layout holds no items; e.g. 20 items in total, last
      // laid-out index 15 and prefetchCount 3 gives min(19, 18) = 18.
      return Math.min(this.getItemCount() - 1, ((CarSpec)CollectionsKt.last(this.state.getLayoutInfo().items)).index + this.prefetchCount);
   }

   @Override
   public int getVisibleCount() {
      boolean empty = this.state.getLayoutInfo().items.isEmpty();
      int i = 0;
      if (empty) {
         return 0;
      }

      LazyMeasuredLayout layout = this.state.getLayoutInfo();
      int viewportSize;
      if (layout.orientation == Orientation.Vertical) {
         // getViewportSize packs the height into the low 32 bits and the width into the high bits,
         // so vertical lists use the height.
         viewportSize = (int)(layout.getViewportSize() & 4294967295L);
      } else {
         viewportSize = (int)(layout.getViewportSize() >> 32);
      }

      LazyMeasuredLayout current = this.state.getLayoutInfo();
      List items = current.items;
      int size = items.size();
      int totalSize = 0;
      for (; i < size; i++) {
         totalSize += ((CarSpec)items.get(i)).sizeWithSpacing;
      }

      // 平均の項目サイズに後ろ側の余白を加えた値
      int averageSize = totalSize / items.size() + current.afterContent;
      // Guards the division below; e.g. viewport 1000 with an average of 240 gives 4, and a
      // viewport smaller than the average still gives 1.
      if (averageSize == 0) {
         return 1;
      }

      return RangesKt.coerceAtLeast(viewportSize / averageSize, 1);
   }

   @Override
   public boolean hasItems() {
      return ((Collection)this.state.getLayoutInfo().items).isEmpty() ^ true;
   }

   @Override
   public int getFirstIndex() {
      return Math.max(0, this.state.scrollPosition.getIndex() - this.prefetchCount);
   }
}
