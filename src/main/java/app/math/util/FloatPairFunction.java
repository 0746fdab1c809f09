/*
 * Functional contract combining two float values into a double result.
 */
package app.math.util;

public interface FloatPairFunction {

    double combine(float x, float y);
}
