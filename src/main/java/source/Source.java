/*
 * Abstract supplier of a Painter; each subclass decides what getValue returns.
 */
package source;

import painter.Painter;

public abstract class Source {
    public abstract Painter getValue();
}
