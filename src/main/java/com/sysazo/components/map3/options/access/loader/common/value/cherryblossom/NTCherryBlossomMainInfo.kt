/*
 * Builds point and polygon drawing data for cherry blossom spots from a GeoJSON string.
 * createFromJson parses the text with Gson and a registered feature type adapter, then turns each
 * feature's properties into one NTCherryBlossomProperty that the feature's outputs share. It then
 * dispatches on the feature kind to the private builders for points, polygons and multipolygons.
 * Every coordinate goes through BufferUtils with the data datum and the base datum. A polygon or
 * multipolygon whose property has a main location also yields an extra point, which carries an
 * offset computed from the converted polygon coordinates.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom

import app.compose.support.BufferUtils
import app.traffic.Language

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTAbstractCherryBlossomGeoJsonFeature
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomMainProperties
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomMultiPolygonFeature
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomPointInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomPolygonFeature
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomPolygonInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomProperty
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomTypeAdapter
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPolygonGeometry
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPointGeometry
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry

import com.google.gson.GsonBuilder

/**
 * Instances are made only through createFromJson. Either list may be empty.
 */
class NTCherryBlossomMainInfo private constructor(
    val pointInfoList: List<NTCherryBlossomPointInfo>,
    val polygonInfoList: List<NTCherryBlossomPolygonInfo>
) : NTCherryBlossomInfo {

    companion object {

        fun createFromJson(
            json: String,
            baseDatum: NTDatum,
            dataDatum: NTDatum,
            lang: Language
        ): NTCherryBlossomMainInfo? {
            // Empty input returns null, not an info with empty lists.
            if (json.isEmpty()) return null
            // A fresh builder is made on every call, so the adapter is registered only for this
            // parse. Features that come out as other NTAbstractGeoJsonFeature subtypes are skipped
            // in the loop below.
            val gson = GsonBuilder().apply {
                registerTypeAdapter(
                    NTAbstractGeoJsonFeature::class.java,
                    NTCherryBlossomTypeAdapter()
                )
            }.create()
            val root: NTAbstractGeoJsonRoot = try {
                gson.fromJson(json, NTAbstractGeoJsonRoot::class.java)
            } catch (e: Exception) {
                // Any parse exception ends the whole call with null, and no partial result is
                // kept.
                return null
            }

            val pointInfoList = mutableListOf<NTCherryBlossomPointInfo>()
            val polygonInfoList = mutableListOf<NTCherryBlossomPolygonInfo>()
            // Features are handled in source order, so both lists follow the order of the GeoJSON
            // features.
            root.geoJsonFeatureList.forEach { feature ->
                if (feature !is NTAbstractCherryBlossomGeoJsonFeature) return@forEach
                // プロパティ情報の作成が出来ない場合は描画対象外
                val property = createProperty(feature.properties) ?: return@forEach

                // 日本語以外ではinsourcingのデータのみを対象とする
                if (lang != Language.JA && !property.isInsourcing) return@forEach

                // A Point adds at most one point. A Polygon adds one polygon and maybe one point.
                // A MultiPolygon adds one polygon per entry of its location list and maybe one
                // point. Other feature kinds match no branch and add nothing.
                when (feature) {
                    is NTCherryBlossomPointFeature -> {
                        // Pointデータの場合、そのまま情報の作成を行う
                        createPointInfo(feature.geometry, property, baseDatum, dataDatum)?.let {
                            pointInfoList.add(it)
                        }
                    }
                    is NTCherryBlossomPolygonFeature -> {
                        // Polygonは一纏まりのデータなので、そのまま展開を行う
                        createPolygonInfo(feature.geometry, property, baseDatum, dataDatum)?.let {
                            polygonInfoList.add(it)
                            // メイン位置が存在する場合は、その位置にPointデータも追加する
                            property.mainLocation?.let { mainLocation ->
                                val convertLocation = BufferUtils.convertLocation(
                                    mainLocation,
                                    dataDatum,
                                    baseDatum
                                )
                                // The offset comes from the polygon's converted coordinates, not
                                // from the main location.
                                val offsetLocation = BufferUtils.createOffsetLocation(it.locations)
                                // Polygon-derived points pass an offset and true, while plain
                                // Point features pass null and false.
                                val drawPoint = NTCherryBlossomPointInfo(
                                    convertLocation,
                                    property,
                                    offsetLocation,
                                    true
                                )
                                pointInfoList.add(drawPoint)
                            }
                        }
                    }
                    is NTCherryBlossomMultiPolygonFeature -> {
                        // MultiPolygonは複数の一纏まりのデータで構成されている為、分割して情報を作成する
                        val polygonInfoItems =
                            createMultiPolygonInfo(feature.geometry, property, baseDatum, dataDatum)
                        // If the geometry is missing, this adds nothing. The main-location point
                        // below is still added, with an offset built from an empty list.
                        polygonInfoList.addAll(polygonInfoItems)
                        // メイン位置が存在する場合は、その位置にPointデータも追加する
                        property.mainLocation?.let { mainLocation ->
                            val convertLocation = BufferUtils.convertLocation(
                                mainLocation,
                                dataDatum,
                                baseDatum
                            )
                            // 全ポリゴンの座標を含めたオフセット情報を作成
                            val offsetLocation = BufferUtils.createOffsetLocation(
                                polygonInfoItems.map { it.locations }.flatten()
                            )
                            val drawPoint = NTCherryBlossomPointInfo(
                                convertLocation,
                                property,
                                offsetLocation,
                                true
                            )
                            pointInfoList.add(drawPoint)
                        }
                    }
                }
            }
            // This is returned even when no feature passed the filters, giving two empty lists.
            return NTCherryBlossomMainInfo(pointInfoList, polygonInfoList)
        }

        /**
         * Returning null here makes the caller drop the feature. Only missing properties or a
         * missing code do that, and every other field may be null.
         */
        private fun createProperty(properties: NTCherryBlossomMainProperties?): NTCherryBlossomProperty? {
            if (properties == null) return null
            val code = properties.code ?: return null
            // A missing isInsourcing counts as false. For example, with a language other than JA
            // and isInsourcing null, the flag is false and the caller skips the feature.
            return NTCherryBlossomProperty(
                code,
                properties.name,
                properties.ruby,
                properties.addressName,
                properties.coord?.createGeoLocation(),
                properties.isInsourcing ?: false
            )
        }

        private fun createPointInfo(
            geometry: NTGeoJsonPointGeometry?,
            property: NTCherryBlossomProperty,
            baseDatum: NTDatum,
            dataDatum: NTDatum
        ): NTCherryBlossomPointInfo? {
            // A missing geometry or location returns null, and the feature adds no point.
            val location = geometry?.location ?: return null
            val convertLocation = BufferUtils.convertLocation(location, dataDatum, baseDatum)
            return NTCherryBlossomPointInfo(
                convertLocation,
                property,
                null,
                false
            )
        }

        private fun createPolygonInfo(
            geometry: NTGeoJsonPolygonGeometry?,
            property: NTCherryBlossomProperty,
            baseDatum: NTDatum,
            dataDatum: NTDatum
        ): NTCherryBlossomPolygonInfo? {
            // Here locationList is a single polygon's coordinates, converted as a whole with
            // convertLocations.
            val locations = geometry?.locationList ?: return null
            val convertLocations = BufferUtils.convertLocations(locations, dataDatum, baseDatum)
            return NTCherryBlossomPolygonInfo(
                convertLocations,
                property
            )
        }

        private fun createMultiPolygonInfo(
            geometry: NTGeoJsonMultiPolygonGeometry?,
            property: NTCherryBlossomProperty,
            baseDatum: NTDatum,
            dataDatum: NTDatum
        ): List<NTCherryBlossomPolygonInfo> {
            // Each entry becomes its own polygon info sharing the same property, so three entries
            // give three infos. A missing geometry gives an empty list.
            val allLocations = geometry?.locationList ?: return emptyList()
            return allLocations.map { locations ->
                val convertLocations = BufferUtils.convertLocations(locations, dataDatum, baseDatum)
                NTCherryBlossomPolygonInfo(
                    convertLocations,
                    property
                )
            }
        }
    }
}
