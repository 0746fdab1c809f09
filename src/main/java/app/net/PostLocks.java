package app.net;

/**
 * The lock held around sending HTTP posts, so uploads from different components do not overlap.
 */
public final class PostLocks {
    public static final Object lock = new Object();

    private PostLocks() {
    }
}
