/*
 * Travel directions, each with an integer code from 0 to 8 equal to its declaration index.
 */
package app.traffic;

public enum Direction {
    UNKNOWN(0),

    UP(1),

    DOWN(2),

    INSIDE(3),

    OUTSIDE(4),

    TO_EAST(5),

    TO_WEST(6),

    TO_SOUTH(7),

    TO_NORTH(8),
                  ;

    public final int code;

    Direction(int code) {
        this.code = code;
    }
}
