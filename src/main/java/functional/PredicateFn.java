/*
 * Untyped test that takes one Object argument and returns a boolean.
 */
package functional;

public interface PredicateFn {
   boolean test(Object object);
}
