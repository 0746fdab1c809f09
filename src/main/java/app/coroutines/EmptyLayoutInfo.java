/*
 * A KeyValuePair that reports zero width and height, an empty entry map and a place step that does
 * nothing, whatever kind it is built with. LazyLayoutDefaults builds one with kind 0 as the
 * measure result of its empty layout.
 */
package app.coroutines;

import measure.KeyValuePair;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyLayoutInfo implements KeyValuePair {
   public final int kind;

   private final void refresh() {
   }

   private final void reset() {
   }

   @Override
   public void place() {
      int current = kind;
   }

   @Override
   public Map getEntries() {
      switch (kind) {
      case 0:
         return this.map;
      default:
         return this.map;
      }
   }

   @Override
   public int getWidth() {
      int width;
      switch (kind) {
      case 0:
         width = 0;
         break;
      default:
         width = 0;
      }

      return width;
   }

   @Override
   public int getHeight() {
      int height;
      switch (kind) {
      case 0:
         height = 0;
         break;
      default:
         height = 0;
      }

      return height;
   }

   public final Map map;

   /**
    * Every type value gives the same empty map; the type is kept only in kind.
    */
   public EmptyLayoutInfo(int type) {
      kind = type;
      switch (type) {
      case 1:
         this.map = MapsKt.emptyMap();
         break;
      default:
         this.map = MapsKt.emptyMap();
      }


   }
}
