/*
 * Holds two linked lists, samples and intervals, and has no behavior of its own.
 */
package com.sysazo.components.positioning2.location;

import java.util.LinkedList;

public final class PendingLocationBuffer {
    public LinkedList samples;
    public LinkedList intervals;
}
