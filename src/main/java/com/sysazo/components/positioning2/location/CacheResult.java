/*
 * Lists the possible outcomes of a cache operation, separating file errors from other errors.
 */
package com.sysazo.components.positioning2.location;

public enum CacheResult {
    SUCCESS,
    FILE_ERROR,
    ERROR
}
