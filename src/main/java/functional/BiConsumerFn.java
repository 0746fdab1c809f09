/*
 * Untyped callback that takes two Object arguments and returns nothing.
 */
package functional;

public interface BiConsumerFn {
   void accept(Object first, Object second);
}
