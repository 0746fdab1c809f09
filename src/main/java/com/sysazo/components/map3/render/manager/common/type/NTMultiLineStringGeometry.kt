/*
 * Gson fills mCoordinatesList from the "coordinates" member, and two views turn it into per-line
 * lists: rawLocationList flattens each line's numbers once and caches them, while locationsList
 * builds NTGeoLocation lists anew on every read.
 */
package com.sysazo.components.map3.render.manager.common.type

import com.sysazo.components.common.location.NTGeoLocation
import com.google.gson.annotations.SerializedName

/**
 * MultiLineString型が取得可能なジオメトリ
 */
internal class NTMultiLineStringGeometry : NTAbstractGeoJsonGeometry() {

    @SerializedName("coordinates")
    private val mCoordinatesList: List<List<List<Double>>>? = null

    /**
     * lazy evaluates rawLocationsList on first access only, so reading it before Gson has filled
     * the coordinates caches an empty list for good.
     */
    val rawLocationList: List<List<Double>> by lazy { rawLocationsList }

    private val rawLocationsList: List<List<Double>>
        get() {
            if (mCoordinatesList.isNullOrEmpty()) {
                return mutableListOf()
            }
            return mutableListOf<List<Double>>().apply {
                mCoordinatesList.forEach {
                    // Each line's pairs are joined end to end, e.g. [[1.0, 2.0], [3.0, 4.0]]
                    // becomes [1.0, 2.0, 3.0, 4.0]; empty pairs add nothing and a line left with
                    // no values is dropped.
                    mutableListOf<Double>().apply {
                        it.forEach {
                            if (it.isNotEmpty()) {
                                addAll(it)
                            }
                        }
                    }.also {
                        if (it.isNotEmpty()) {
                            add(it)
                        }
                    }
                }
            }
        }

    val locationsList: List<List<NTGeoLocation>>
        get() {
            val result = mutableListOf<List<NTGeoLocation>>()
            if (mCoordinatesList.isNullOrEmpty()) {
                return result
            }
            mCoordinatesList.forEach { value ->
                val innerResult = mutableListOf<NTGeoLocation>()
                value.forEach { valueValue ->
                    val geoLocation = NTAbstractGeoJsonRoot.createGeoLocation(valueValue)
                    if (geoLocation != null) {
                        innerResult.add(geoLocation)
                    }
                }
                // Because empty lines are dropped, result indices need not match the source line
                // indices.
                if (innerResult.isNotEmpty()) {
                    result.add(innerResult)
                }
            }
            return result
        }
}
