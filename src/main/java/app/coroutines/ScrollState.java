/*
 * Mutable holder for the offset and index ScrollBound values; both start as null.
 */
package app.coroutines;

import runtime.ScrollBound;

public final class ScrollState implements BicycleType {

   public ScrollBound offset;
   public ScrollBound index;
}
