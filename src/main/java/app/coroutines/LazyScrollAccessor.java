/*
 * Adapts the shared AnimationTokens to the LinkType2 scroll interface. Positions are estimated by
 * counting each item as 500 units, so the index and the in-item offset combine into one float.
 * scrollToIndex runs a ScrollToIndexAction through the state's scroll with
 * CoroutineContextHolder.Default and returns either the suspension marker or Unit.
 */
package app.coroutines;

import app.ui.fragment.AnimationQueue;

import gestures.Orientation;

import lazylayout.LinkDirection;
import lazylayout.LinkType2;

import mutation.CoroutineContextHolder;

import semantics.ScrollRange;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LazyScrollAccessor implements LinkType2 {

   public final AnimationTokens state;


   public LazyScrollAccessor(AnimationTokens state) {
      this.state = state;
   }

   @Override
   public int getContentPadding() {
      // E.g. viewportStart -16 and beforeContent 16 give 32.
      return -this.state.getLayoutInfo().viewportStart + this.state.getLayoutInfo().beforeContent;
   }

   @Override
   public float getMaxScrollOffset() {
      int index = this.state.scrollPosition.getIndex();
      int offset = this.state.scrollPosition.getOffset();
      float maxOffset;
      if (this.state.canScrollForward()) {
         // Adds 100 past the current estimate while content remains ahead; e.g. index 3 and offset
         // 40 give 1540, or 1640 when forward scrolling is possible.
         maxOffset = (float)(index * 500 + offset) + 100.0F;
      } else {
         maxOffset = (float)(index * 500 + offset);
      }

      return maxOffset;
   }

   @Override
   public Object scrollToIndex(int index, LinkDirection continuation) {
      AnimationQueue queue = AnimationTokens.DEFAULT_QUEUE;
      AnimationTokens tokens = this.state;
      ScrollToIndexAction action = new ScrollToIndexAction(tokens, index, 0, null);
      Object result = tokens.scroll(CoroutineContextHolder.Default, action, continuation);
      // Any result that is not the suspension marker becomes Unit, so callers see only the marker
      // or Unit.
      if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         result = Unit.INSTANCE;
      }

      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      } else {
         return Unit.INSTANCE;
      }
   }

   @Override
   public int getMainAxisViewportSize() {
      int size = this.state.getLayoutInfo().orientation == Orientation.Vertical ? (int)(this.state.getLayoutInfo().getViewportSize() & 4294967295L) : (int)(this.state.getLayoutInfo().getViewportSize() >> 32);
      return size;
   }

   // 1 項目を 500 とみなしたスクロール位置
   @Override
   public float getScrollOffset() {
      return (float)(this.state.scrollPosition.getIndex() * 500 + this.state.scrollPosition.getOffset());
   }

   @Override
   public ScrollRange getScrollRange() {
      return new ScrollRange(-1, 1);
   }
}
