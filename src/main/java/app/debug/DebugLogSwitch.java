package app.debug;

import java.io.File;

public final class DebugLogSwitch {
    public String baseDir;

    /**
     * Adds a separator only when neither side already has one, so "logs/" and "a" give "logs/a",
     * not "logs//a".
     */
    public static String joinPath(String dir, String fileName) {
        String separator = File.separator;
        if (dir.endsWith(separator) || fileName.startsWith(separator))
            return dir + fileName;
        return dir + separator + fileName;
    }

    // Debug logging is on while the "_debug_log_out" marker file exists in the base directory.
    public final boolean isEnabled() {
        String path = joinPath(baseDir, "_debug_log_out");
        return path != null && new File(path).exists();
    }
}
