/*
 * Implements WidePriority with no state and exposes one shared instance.
 */
package ui.lazy.layout;

public final class EmptyScrollConnection implements WidePriority {
    public static final EmptyScrollConnection instance;

    static {
        instance = new EmptyScrollConnection();
    }
}
