/*
 * Untyped function that maps one Object argument to an Object result.
 */
package functional;

public interface FunctionFn {
   Object apply(Object object);
}
