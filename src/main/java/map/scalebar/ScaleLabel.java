package map.scalebar;

import measure.Payload;

import app.map.sprite2.Texture;

public final class ScaleLabel {
    public final Payload step;

    /**
     * Starts null; the overlay creates the texture lazily and disposes it when the label is
     * replaced.
     */
    public Texture bitmap;

    public ScaleLabel(Payload step) {
      this.step = step;
    }
}
