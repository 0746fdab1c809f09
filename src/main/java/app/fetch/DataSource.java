/*
 * Lists four value sources, from an in-memory cache through disk to network.
 */
package app.fetch;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
