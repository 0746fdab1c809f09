/*
 * Source whose getValue returns null; one shared instance serves every caller.
 */
package source;

import painter.Painter;

public final class EmptySource extends Source {

    public static final EmptySource instance = new EmptySource();

    @Override // source.Source
    public Painter getValue() {
        return null;
    }
}
