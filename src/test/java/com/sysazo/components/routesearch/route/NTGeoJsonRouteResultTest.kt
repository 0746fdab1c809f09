package com.sysazo.components.routesearch.route

import com.sysazo.components.common.location.NTDatum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The region of a route read from GeoJSON. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NTGeoJsonRouteResultTest {

    @Test
    fun regionCoversTheRouteBounds() {
        val json = """{"type":"FeatureCollection","bbox":[139.0,35.0,140.0,36.0],"features":[
            {"type":"Feature","geometry":{"type":"LineString","coordinates":[[139.0,35.0],[140.0,36.0]]}}]}"""
        val region = NTGeoJsonRouteResult.readFromStream(json.byteInputStream(), NTDatum.WGS84).region
        // Milliseconds of arc: 35.5° and 139.5° at the centre, 1° (3,600,000 ms) each way.
        assertEquals(listOf(127800000, 502200000, 3600000, 3600000),
            listOf(region.location.latitudeMillSec, region.location.longitudeMillSec, region.span.y, region.span.x))
    }
}
