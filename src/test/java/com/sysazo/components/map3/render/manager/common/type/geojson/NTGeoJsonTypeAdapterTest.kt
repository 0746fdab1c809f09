package com.sysazo.components.map3.render.manager.common.type.geojson

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A Point feature beside the lines of a mesh cluster's GeoJSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NTGeoJsonTypeAdapterTest {

    @Test
    fun pointFeatureKeepsTheLinesOfItsCollection() {
        val info = NTMeshClusterMainInfo.createFromJson(
            """{"type":"FeatureCollection","features":[
              {"type":"Feature","geometry":{"type":"Point","coordinates":[139.7671,35.6812]},"properties":{}},
              {"type":"Feature","geometry":{"type":"LineString","coordinates":[[139.76,35.68],[139.77,35.69]]},"properties":{}}]}"""
        )
        val features = info!!.geoJsonRoot.geoJsonFeatureList
        assertEquals(2, features.size)
        assertTrue(features[1] is NTGeoJsonLineFeature)
    }
}
