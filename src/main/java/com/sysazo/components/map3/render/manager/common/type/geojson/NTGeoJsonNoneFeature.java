package com.sysazo.components.map3.render.manager.common.type.geojson;

/**
 * 扱わないジオメトリ(MultiPolygon、GeometryCollection)のFeature。ジオメトリを読み込みません。
 */
public class NTGeoJsonNoneFeature extends NTAbstractGeoJsonFeature {
}
