/*
 * Small static helpers for hashing, string joining, list copying and integer arithmetic. None of
 * them keeps state, so they can be called in any order.
 */
package app.compose.selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class ObjectHelpers {
    /**
     * Gives an answer only for 1 through 6. Any other value reaches throw null, which raises a
     * NullPointerException.
     */
    public static boolean isEven(int value) {
        if (value == 1) {
            return false;
        }
        if (value == 2) {
            return true;
        }
        if (value == 3) {
            return false;
        }
        if (value == 4) {
            return true;
        }
        if (value == 5) {
            return false;
        }
        if (value == 6) {
            return true;
        }
        throw null;
    }

    /**
     * Float.floatToIntBits maps every NaN to one bit pattern, so all NaNs hash alike. For 0.0f,
     * offset 5 and multiplier 31 the result is (0 + 5) * 31 = 155, and large products wrap on int
     * overflow.
     */
    public static int combineHash(float value, int offset, int multiplier) {
        return (Float.floatToIntBits(value) + offset) * multiplier;
    }

    /**
     * Joins the prefix, the decimal value and then the suffix, so (7, "a", "b") gives "a7b".
     */
    public static String concatWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String concat4(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * These append helpers change the caller's builder in place and return its whole text,
     * including anything it already held.
     */
    public static String appendIntThen(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLongThen(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendCharThen(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringThen(StringBuilder builder, String text, String suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder itself rather than a string, so the caller can keep appending.
     */
    public static StringBuilder buildConcat5(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static List newSynchronizedList() {
        return Collections.synchronizedList(new LinkedList());
    }

    /**
     * Copies the source elements from index from up to, but not including, start + length; from 2,
     * start 3 and length 2 copies indices 2 to 4. subList throws IndexOutOfBoundsException when a
     * bound is out of range or from exceeds start + length.
     */
    public static void copySublistInto(int start, int length, ArrayList source, int from, ArrayList target) {
        target.addAll(source.subList(from, start + length));
    }

    /**
     * secondKey is put after firstKey, so when the two keys are equal the map keeps secondValue.
     */
    public static void putIntPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /**
     * Multiplies before dividing and truncates toward zero: value 7, numerator 3, denominator 2
     * and offset 1 give 21 / 2 = 10, plus 1 is 11. A zero denominator throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return (value * numerator) / denominator + offset;
    }

}
