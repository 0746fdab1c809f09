/*
 * Untyped function that takes two Object arguments and returns an Object.
 */
package functional;

public interface BiFunctionFn {
   Object apply(Object first, Object second);
}
