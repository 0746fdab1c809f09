/*
 * Declares a source of a long handle value, read through getHandle.
 */
package app.handle;

public interface HandleSource {
    long getHandle();
}
