/*
 * Parses a GeoJSON string into illumination line and polygon data. Gson is set up so that features
 * are decoded through NTIlluminationTypeAdapter into concrete feature subtypes. A line-string or
 * polygon feature is kept only if it has both geometry and properties. Its locations are converted
 * from dataDatum to baseDatum, its colors are turned into brightened RGBA colors, and an offset
 * location is derived from the converted points. Empty input, a null root or any exception yields
 * null rather than partial results. The private constructor means instances come only from
 * createFromJson or createEmptyMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.illumination

import android.graphics.Color

import app.location.RgbaColor

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationLineData
import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationLineStringFeature
import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationPolygonData
import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationPolygonFeature
import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationTypeAdapter
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.compose.support.BufferUtils

class NTIlluminationMainInfo private constructor(
    val lineDataList : List<NTIlluminationLineData>,
    val polygonDataList : List<NTIlluminationPolygonData>
) {
    companion object {
        /**
         * JSON 文字列からイルミネーション情報を生成する
         * @param json JSON 文字列
         * @param baseDatum 座標変換の基準とする座標系
         * @param dataDatum データの座標系
         */
        fun createFromJson(json : String, baseDatum : NTDatum, dataDatum : NTDatum) : NTIlluminationMainInfo? {
            // An empty string returns null before any parser is built.
            if (json.isEmpty()) return null

            val parserBuilder = GsonBuilder()
            // The when below depends on this adapter producing NTIlluminationLineStringFeature or
            // NTIlluminationPolygonFeature for each element of the abstract feature list.
            parserBuilder.registerTypeAdapter(NTAbstractGeoJsonFeature::class.java, NTIlluminationTypeAdapter())
            val parser: Gson = parserBuilder.create()

            try {
                val lineDataList = mutableListOf<NTIlluminationLineData>()
                val polygonDataList = mutableListOf<NTIlluminationPolygonData>()

                // A null root, for example from JSON null, makes the whole factory return null,
                // not an empty instance.
                val root = parser.fromJson(json, NTAbstractGeoJsonRoot::class.java) ?: return null
                root.geoJsonFeatureList.forEach {
                    // return@forEach skips only this element and then continues with the next one.
                    if (it == null) return@forEach

                    when (it) {
                        is NTIlluminationLineStringFeature -> {
                            // A feature without geometry or properties is dropped silently, and
                            // the remaining features are still processed.
                            val locations = it.geometry?.locationList ?: return@forEach
                            val property = it.properties ?: return@forEach
                            // Locations are converted from the data's datum into the base datum,
                            // so later steps work with the converted points.
                            val datumLocations = BufferUtils.convertLocations(locations, dataDatum, baseDatum)
                            // When colors are absent, the brightened list is empty rather than
                            // null.
                            val brightColors = createBrightColorList(property.colors ?: emptyList())
                            val bbox = BufferUtils.createOffsetLocation(datumLocations)
                            lineDataList.add(NTIlluminationLineData(datumLocations, property, brightColors, bbox))
                        }
                        is NTIlluminationPolygonFeature -> {
                            val locations = it.geometry?.locationList ?: return@forEach
                            val property = it.properties ?: return@forEach
                            val datumLocations = BufferUtils.convertLocations(locations, dataDatum, baseDatum)
                            val brightColors = createBrightColorList(property.colors ?: emptyList())
                            val bbox = BufferUtils.createOffsetLocation(datumLocations)
                            polygonDataList.add(NTIlluminationPolygonData(datumLocations, property, brightColors, bbox))
                        }
                        else -> return@forEach
                    }
                }
                return NTIlluminationMainInfo(lineDataList, polygonDataList)

            } catch (e : Exception) {
                return null
            }
        }

        /**
         * Gives callers a non-null instance whose two lists are both empty.
         */
        fun createEmptyMainInfo(): NTIlluminationMainInfo {
            return NTIlluminationMainInfo(emptyList(), emptyList())
        }

        /**
         * スポットが所有する色の情報から、明度を補正した描画色のリストを作成する。
         * 解析できない色は無視する。
         */
        private fun createBrightColorList(colors : List<String>) : List<RgbaColor> {
            // runCatching with mapNotNull drops each unparseable entry and keeps the order of the
            // rest, so ["FF0000", "xyz"] yields one color.
            return colors.mapNotNull { color ->
                runCatching {
                    var tempColor = color
                    // The # is added only when the string contains none, so "ff0000" becomes
                    // "#ff0000".
                    if (!color.contains("#")) { tempColor = "#$color" }
                    val parsedColor = Color.parseColor(tempColor)
                    val hsv = FloatArray(3)
                    Color.colorToHSV(parsedColor, hsv)
                    // Only the HSV value is raised, and only when it is below 0.9; hue and
                    // saturation stay as they are. For #800000, V is about 0.502, so it becomes
                    // 1.0, giving #FF0000.
                    if (hsv[2] < 0.9) { hsv[2] = 1.0f }
                    // HSVToColor without an alpha argument returns an opaque color, so any alpha
                    // in an eight-digit input is lost.
                    val brightColor = Color.HSVToColor(hsv)
                    RgbaColor(brightColor)
                }.getOrNull()
            }
        }
    }
}
