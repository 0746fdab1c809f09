/*
 * Holds one static java.util.logging Logger, created once when the class loads.
 */
package app.bytes2;

import java.util.logging.Logger;

public abstract class OkioLog {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
