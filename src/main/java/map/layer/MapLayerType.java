/*
 * Enumerates three map layer kinds: tile, vector and annotation layers.
 */
package map.layer;

public enum MapLayerType {
  MAP_TILE,
  MAP_VECTOR,
  ANNOTATION;

  private MapLayerType() {}

}
