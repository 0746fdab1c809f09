/*
 * Abstract base with a selected flag, checked by FigureRenderer's hit test.
 */
package figure;

public abstract class Selectable {
    public boolean selected;
}
