package app.location;

/**
 * Tile coordinate
 */
public final class TileCoord {

    public int x;
    public int y;
    public int zoom;

    public TileCoord(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    public TileCoord() {
    }

    /**
     * Wraps x and y into 0 to 2^zoom - 1 by adding or subtracting the grid size, and returns a new
     * tile. At zoom 2 the size is 4, so x = -1 becomes 3 and x = 5 becomes 1. The loop count grows
     * with how far a value lies outside the range.
     */
    public final TileCoord normalize() {
        int wrappedX = this.x;
        int wrappedY = this.y;
        int size = (int) Math.pow(2.0D, this.zoom);
        while (wrappedX < 0)
            wrappedX += size;
        while (wrappedX >= size)
            wrappedX -= size;
        while (wrappedY < 0)
            wrappedY += size;
        while (wrappedY >= size)
            wrappedY -= size;
        return new TileCoord(wrappedX, wrappedY, this.zoom);
    }

    /**
     * Returns null at zoom 0. Otherwise it halves x and y: (5,3,3) gives (2,1,2). Integer division
     * truncates toward zero, so -1 becomes 0, not -1; call normalize first when coordinates may be
     * negative.
     */
    public final TileCoord getParent() {
        int parentZoom = this.zoom - 1;
        if (parentZoom < 0)
            return null;
        int divisor = (int) Math.pow(2.0D, 1);
        return new TileCoord(this.x / divisor, this.y / divisor, parentZoom);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if ((other instanceof TileCoord)) {

            TileCoord otherCoord = (TileCoord) other;

            if (this.x == otherCoord.x && this.y == otherCoord.y && this.zoom == otherCoord.zoom) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // For (1,2,3): (156 * 31 + 2) * 31 + 3 = 149981.
        return ((this.x + 155) * 31 + this.y) * 31 + this.zoom;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("t[");
        builder.append(this.x);
        builder.append(",");
        builder.append(this.y);
        builder.append(",");
        builder.append(this.zoom);
        builder.append("]");
        return builder.toString();
    }
}
