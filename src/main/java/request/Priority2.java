package request;

/**
 * Queue order uses compareTo, which follows declaration order, not rank.
 */
public enum Priority2 {
    FORCE(Integer.MAX_VALUE),
    MAX(100),
    HIGH(10),
    NORMAL(0),
    LOW(-10),
    MIN(-100);

    public final int rank;

    Priority2(int rank) {
        this.rank = rank;
    }
}
