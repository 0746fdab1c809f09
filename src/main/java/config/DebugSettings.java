package config;

/**
 * Debug switches of the navigation engine.
 */
public final class DebugSettings {
    /**
     * Directory guidance results are dumped to when they are updated by hand; null (the default)
     * turns the dump off.
     */
    public static String guidanceDumpDir;

    private DebugSettings() {
    }
}
