/*
 * Holds the stroke painters built for one line info, plus the style tag they came from.
 */
package figure;

import java.util.ArrayList;

public final class StrokePainterEntry {
    public Object styleTag;
    public ArrayList painters;
}
