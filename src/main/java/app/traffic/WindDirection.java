package app.traffic;

/**
 * Wind direction of the wind map; code is the grid direction number of the native arrow renderer
 * (assumed the 16 compass points clockwise from north as 1..16; 0 for unknown).
 */
public enum WindDirection {
    UNKNOWN(0),
    NORTH(1),
    NORTH_NORTHEAST(2),
    NORTHEAST(3),
    EAST_NORTHEAST(4),
    EAST(5),
    EAST_SOUTHEAST(6),
    SOUTHEAST(7),
    SOUTH_SOUTHEAST(8),
    SOUTH(9),
    SOUTH_SOUTHWEST(10),
    SOUTHWEST(11),
    WEST_SOUTHWEST(12),
    WEST(13),
    WEST_NORTHWEST(14),
    NORTHWEST(15),
    NORTH_NORTHWEST(16);

    public final int code;

    WindDirection(int code) {
        this.code = code;
    }
}
