package mfloader;

/**
 * A map format version such as "3.1.2": the text as given, and its major, minor and revision
 * numbers (-1 until a version has been parsed).
 */
public final class MFormatInfo {
    public String version;
    public int major = -1;
    public int minor = -1;
    public int revision = -1;

    public MFormatInfo() {
    }

    public MFormatInfo(String version) {
        parse(version);
    }

    /**
     * Text that does not hold three dot-separated numbers leaves the numbers at -1.
     */
    public void parse(String text) {
        version = text != null ? text.trim() : null;
        major = minor = revision = -1;
        if (version == null) {
            return;
        }
        String[] parts = version.split("\\.");
        if (parts.length < 3) {
            return;
        }
        try {
            int parsedMajor = Integer.parseInt(parts[0].trim());
            int parsedMinor = Integer.parseInt(parts[1].trim());
            int parsedRevision = Integer.parseInt(parts[2].trim());
            major = parsedMajor;
            minor = parsedMinor;
            revision = parsedRevision;
        } catch (NumberFormatException e) {
            // Not a version: the numbers stay -1.
        }
    }

    public boolean isValid() {
        return major >= 0 && minor >= 0 && revision >= 0;
    }
}
