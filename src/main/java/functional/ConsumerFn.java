/*
 * Untyped callback that takes one Object argument and returns nothing.
 */
package functional;

public interface ConsumerFn {
   void accept(Object object);
}
