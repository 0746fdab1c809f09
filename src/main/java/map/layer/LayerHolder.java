/*
 * Holds one map renderer in a final field set at construction.
 */
package map.layer;

import app.map.render.MapRenderer;

public final class LayerHolder {
  public final MapRenderer layer;

  public LayerHolder(MapRenderer layer) {
    this.layer = layer;
  }
}
