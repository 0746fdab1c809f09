/*
 * Three position fix modes; INVALID is declared last, with ordinal 2.
 */
package map.location;

public enum PositionFixMode {

    NORMAL,

    JAPAN_FIX,

    INVALID
}
