/*
 * Builds a CarSpec for one item index from settings fixed at construction. createItem asks the
 * item factory for the key and content type, measures the placeables through the measure policy,
 * reads the layout direction from the policy's scope and the item animator from the shared
 * AnimationTokens, then passes all of these with the stored alignment, padding and spacing values
 * to CarSpec.
 */
package app.coroutines;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator;

import java.util.List;

import lazylayout.LazyMeasurePolicy;

import ui.HorizontalAlignment;
import ui.VerticalAlignment;

import unit.ConstraintsBuilder;
import unit.ConstraintsFactory;
import unit.LayoutDirection;

public final class LazyItemPlacer {

   public final AnimationTokens state;

   public final long constraints;

   public final LazyItemFactory itemFactory;

   public final LazyMeasurePolicy measurePolicy;

   public final int itemCount;

   public final int spacing;

   public final HorizontalAlignment horizontalAlignment;

   public final VerticalAlignment verticalAlignment;

   public final boolean reverseLayout;

   public final int beforeContent;

   public final int afterContent;

   public final long mainAxisSpacing;

   public final LazyMeasurePolicy measure;

   public final CarSpec createItem(int index, long constraints) {
      Object key = this.itemFactory.getKey(index);
      Object contentType = this.itemFactory.getContentType(index);
      List placeables = this.measure.measure(index, constraints);
      // Only the last item gets no trailing spacing; e.g. with itemCount 5 and spacing 8, indices
      // 0 to 3 get 8 and index 4 gets 0.
      int itemSpacing = index == this.itemCount - 1 ? 0 : this.spacing;
      LayoutDirection layoutDirection = this.measurePolicy.scope.getLayoutDirection();
      LazyLayoutItemAnimator animator = this.state.itemAnimator;
      return new CarSpec(index, placeables, this.horizontalAlignment, this.verticalAlignment, layoutDirection, this.reverseLayout, this.beforeContent, this.afterContent, itemSpacing, this.mainAxisSpacing, key, contentType, animator, constraints);
   }

   public LazyItemPlacer(long j, LazyItemFactory itemFactory,
                         LazyMeasurePolicy measurePolicy, int itemCount,
                         int spacing, HorizontalAlignment horizontalAlignment,
                         VerticalAlignment verticalAlignment,
                         boolean reverseLayout, int beforeContent, int afterContent, long mainAxisSpacing, AnimationTokens tokens) {
      this.measurePolicy = measurePolicy;
      this.itemCount = itemCount;
      this.spacing = spacing;
      this.horizontalAlignment = horizontalAlignment;
      this.verticalAlignment = verticalAlignment;
      this.reverseLayout = reverseLayout;
      this.beforeContent = beforeContent;
      this.afterContent = afterContent;
      this.mainAxisSpacing = mainAxisSpacing;
      this.state = tokens;
      this.itemFactory = itemFactory;
      // measure and measurePolicy hold the same object: one measures items, the other supplies the
      // layout direction.
      this.measure = measurePolicy;
      // Keeps only the max width of j and uses Integer.MAX_VALUE for the other bound; createItem
      // does not read this field, since it measures with its own constraints argument.
      this.constraints = ConstraintsFactory.create(ConstraintsBuilder.getMaxWidth(j), Integer.MAX_VALUE, 5);
   }
}
