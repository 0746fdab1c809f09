/*
 * Single-constant enum whose only value is SIGNAL.
 */
package app.traffic;

/** 信号を示す. */
public enum Signal {
    SIGNAL,
}
