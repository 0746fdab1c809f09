/*
 * Runs the given builder block against itself inside the constructor, so options is assigned
 * before invoke; getIntervals then returns that same RoundRouteOptions instance.
 */
package app.coroutines;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

import lazylayout.RoundRouteOptions;

import kotlin.jvm.functions.Function1;

public final class LazyLayoutScope extends LazyLayoutIntervalContent implements LazyItemScope {

   public final RoundRouteOptions options;

   public LazyLayoutScope(Function1 function1) {
      super();
      this.options = new RoundRouteOptions(0, (byte)0);
      function1.invoke(this);
   }

   @Override
   public RoundRouteOptions getIntervals() {
      return this.options;
   }
}
