/*
 * Holds one lazy list measurement and forwards its KeyValuePair size, entries and placement to the
 * wrapped measure result. relayout tries to shift the laid-out items by a scroll delta without
 * measuring again. It returns null when the layout is a placeholder, is empty, lacks
 * measuredItems, would move firstIndex out of range, has a non-scrollable first or last item, or
 * the delta reaches a viewport edge. Otherwise it moves item offsets in place and returns a new
 * snapshot that shares the same item list.
 */
package app.coroutines;

import coroutines.CoroutineScope;

import gestures.Orientation;

import measure.KeyValuePair;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import unit.DensityScope;

import util.AnimationUpdater;

public final class LazyMeasuredLayout implements KeyValuePair {

   public final int viewportStart;

   public final int viewportEnd;

   public final int totalItems;

   public final boolean reverseLayout;

   public final float spacing;

   public final int beforeContent;

   public final int afterContent;

   public final int firstIndex;

   public final boolean canScrollBackward;

   public final float scrollOffset;

   public final boolean isPlaceholder;

   public final CoroutineScope coroutineScope;

   public final DensityScope density;

   public final long constraints;

   public final Orientation orientation;

   public final KeyValuePair measureResult;

   public final List items;

   public final CarSpec measuredItems;

   /**
    * Width goes in the high 32 bits and height in the low 32; masking the height keeps a negative
    * value from setting the high bits. E.g. 1080 by 1920 gives (1080 << 32) | 1920.
    */
   public final long getViewportSize() {
      return (long)this.getWidth() << 32 | (long)this.getHeight() & 4294967295L;
   }

   /**
     * @return Null if relayout was disallowed.
     */
   public final LazyMeasuredLayout relayout(int deltaOffset, boolean notifyChildMeasure) {
      // firstIndex - deltaOffset must stay in [0, measuredItems.size); e.g. firstIndex 3 with
      // delta 5 gives -2, so null is returned.
      if(this.isPlaceholder
              || items.isEmpty()
              || measuredItems == null
              || firstIndex - deltaOffset < 0
              || firstIndex - deltaOffset >= measuredItems.size)
      {
         return null;
      }

      CarSpec first = (CarSpec)CollectionsKt.first(items);
      CarSpec last = (CarSpec)CollectionsKt.last(items);

      if(first.nonScrollable || last.nonScrollable)
      {
         return null;
      }

      // Both edges must have room strictly greater than the delta's size; e.g. delta 10 with
      // viewportStart 0, first.offset -30, viewportEnd 1000 and last.offset 900 gives min(30, 100)
      // = 30 > 10, so the shift goes ahead.
      boolean withinViewport = (deltaOffset < 0)
              ? Math.min(first.offset + first.size - viewportStart, last.offset + last.size - viewportEnd) > -deltaOffset
              : Math.min(viewportStart - first.offset, viewportEnd - last.offset) > deltaOffset;

      // delta >= distance to the closest end of the viewport
      if(!withinViewport) {
         return null;
      }

      for(int i = 0; i < items.size(); i++) {
         CarSpec item = (CarSpec)items.get(i);
         if(item.nonScrollable) {
            continue;
         }

         // This changes the CarSpec objects shared with this snapshot, so after the call this
         // layout's items show the new offsets too.
         item.offset += deltaOffset;
         for(int j = 0; j < item.placeableOffsets.length; j++) {
            // Only main-axis entries of placeableOffsets move by the delta: odd-index entries when
            // vertical, even-index entries when horizontal.
            if(((j & 1) != 0) == (this.orientation == Orientation.Vertical)) {
               item.placeableOffsets[j] += deltaOffset;
            }
         }

         if(notifyChildMeasure) {
            // The update runs once per placeable, each time with the info stored for the item's
            // key.
            for(int j = 0; j < item.placeables.size(); j++) {
               Object key = item.key;
               AnimationUpdater.update(item.animator.itemInfos.get(key));
            }
         }
      }

      // The new snapshot records the delta as scrollOffset and allows backward scrolling once any
      // positive delta is applied; every other field carries over unchanged.
      return new LazyMeasuredLayout(
              this.measuredItems,
              firstIndex - deltaOffset,
              canScrollBackward || deltaOffset > 0,
              (float)deltaOffset,
              this.measureResult,
              this.spacing,
              this.isPlaceholder,
              this.coroutineScope,
              this.density,
              this.constraints,
              this.items,
              this.viewportStart,
              this.viewportEnd,
              this.totalItems,
              this.reverseLayout,
              this.orientation,
              this.beforeContent,
              this.afterContent
      );
   }


   @Override
   public int getWidth() {
      return measureResult.getWidth();
   }

   @Override public int getHeight() {
      return  measureResult.getHeight();
   }

   @Override public Map getEntries()  { return measureResult.getEntries();  }
   @Override public void place() { measureResult.place(); }
   @Override public Function1 getAction() { return measureResult.getAction(); }

   public LazyMeasuredLayout(CarSpec measuredItems, int firstIndex, boolean canScrollBackward, float scrollOffset, KeyValuePair measureResult, float spacing, boolean isPlaceholder, CoroutineScope coroutineScope, DensityScope density, long constraints, List items, int viewportStart, int viewportEnd, int totalItems, boolean reverseLayout, Orientation orientation, int beforeContent, int afterContent) {
      this.measuredItems = measuredItems;
      this.firstIndex = firstIndex;
      this.canScrollBackward = canScrollBackward;
      this.scrollOffset = scrollOffset;
      this.measureResult = measureResult;
      this.spacing = spacing;
      this.isPlaceholder = isPlaceholder;
      this.coroutineScope = coroutineScope;
      this.density = density;
      this.constraints = constraints;
      this.items = items;
      this.viewportStart = viewportStart;
      this.viewportEnd = viewportEnd;
      this.totalItems = totalItems;
      this.reverseLayout = reverseLayout;
      this.orientation = orientation;
      this.beforeContent = beforeContent;
      this.afterContent = afterContent;
   }
}
