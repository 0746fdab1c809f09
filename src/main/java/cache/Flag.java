/*
 * Holds a single public switch that starts out enabled.
 */
package cache;

public final class Flag {

    public boolean enabled = true;

}
