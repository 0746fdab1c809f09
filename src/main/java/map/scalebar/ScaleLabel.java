/*
 * Pairs a scale step with its text texture, which stays null until built.
 */
package map.scalebar;

import measure.ScaleStep;

import app.map.sprite2.Texture;

public final class ScaleLabel {
    public final ScaleStep step;

    public Texture bitmap;

    public ScaleLabel(ScaleStep step) {
      this.step = step;
    }
}
