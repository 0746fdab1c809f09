/*
 * Contract for objects that release what they hold when destroy is called.
 */
package com.sysazo.components.positioning2.location;

public interface Destroyable {
    void destroy();
}
