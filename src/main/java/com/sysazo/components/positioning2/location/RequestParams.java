/*
 * Bundles a handler, an integer request type and two untyped arguments into one object whose
 * fields cannot be reassigned.
 */
package com.sysazo.components.positioning2.location;

public final class RequestParams {

    public final int type;

    public final PositioningHandler manager;

    /**
     * Typed as Object, so any cast belongs to whoever reads this field.
     */
    public final Object arg1;

    public final Object arg2;

    public RequestParams(PositioningHandler manager, Object arg1, Object arg2, int type) {
        this.type = type;
        this.manager = manager;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
