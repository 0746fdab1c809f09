/*
 * Builds the online map access object that the map engine loads from. createOnlineMapAccess passes
 * the URL initializer's query and header listeners to an NTOnlineDomesticMapAccess builder. It
 * also sets up an on-disk cache in the app's files directory. Every map endpoint except satellite
 * comes from the initializer's single base URI plus a fixed relative path. OpenStreetMap is added
 * as an extra tile source under the OPEN_STREET_MAP key, with headers from RequestHeader. Nothing
 * is kept between calls, so each call builds a new access object.
 */
package com.sysazo.local.components.map.util

import android.content.Context
import com.sysazo.components.map3.options.access.NTMapAccess
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.options.access.NTOnlineDomesticMapAccess
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTAdditionTileServerInfo
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.infra.net.RequestHeader

class MapAccessUtils {
    companion object {
        /**
         * 1024 * 1024 * 40 = 41,943,040 bytes, that is 40 MiB.
         */
        private const val CACHE_SIZE = 1024 * 1024 * 40

        /**
         * Default listener whose callbacks do nothing, used when the caller passes none.
         */
        private val EMPTY_REQUEST_LISTENER = object : NTOnAccessRequestListener {
            override fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType) {
            }

            override fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType) {
            }
        }

        /**
         * These relative paths are appended to mapBaseUri. For example, metadata resolves to the
         * base path followed by mocha/map/metadata.
         */
        private const val NTJ_MAP_MARS_PATH = "mocha/map/"
        private const val NTJ_SPOT_SERVER_PATH = "map/mapspotlistsearch"

        private const val MARS_META_PATH = "metadata"
        private const val MARS_PALETTE_PATH = "palette"
        private const val MARS_ANNOTATION_META_PATH = "annotationmetadata"
        private const val MARS_ANNOTATION_PATH = "annotation"
        private const val MARS_SATELLITE_MAP_PATH = "satellite"
        private const val MARS_LANDMARK_PATH = "landmark"

        // OpenStreetMap
        const val OPEN_STREET_MAP = "open_street_map"

        /**
         * {Z}, {X} and {Y} are tile placeholders that the tile loader fills in for each request.
         */
        private const val OPEN_STREET_MAP_URL = "https://tile.openstreetmap.org/{Z}/{X}/{Y}.png"
        private const val OPEN_STREET_MAP_COPYRIGHT = "OpenStreetMap"

        fun createOnlineMapAccess(
            context: Context,
            mapUrlInitializer: MapInitializer.UrlInitializer,
            onAccessRequestListener: NTOnAccessRequestListener = EMPTY_REQUEST_LISTENER,
            requestHeader: RequestHeader
        ): NTMapAccess {
            // The absolute path of the app's private files directory holds the tile cache.
            val cacheDirectory = context.filesDir.toString()
            // The settings inside apply are made on the builder, and build() then creates the
            // access object from all of them.
            return NTOnlineDomesticMapAccess.builder(
                context,
                mapUrlInitializer.mapWebQueryListener,
                mapUrlInitializer.mapWebHeaderListener
            ).apply {
                cacheDirectory(cacheDirectory)
                cacheSize(CACHE_SIZE)
                accessRequestListener(onAccessRequestListener)

                // マップ系
                mapUrlInitializer.mapBaseUri.let { baseUri ->
                    map(
                        baseUri.buildUpon()
                            .appendEncodedPath("$NTJ_MAP_MARS_PATH${MARS_META_PATH}")
                            .toString(),
                        baseUri.buildUpon()
                            .appendEncodedPath(NTJ_MAP_MARS_PATH)
                            .toString()
                    )
                    // The spot search path does not sit under mocha/map/, unlike the map,
                    // annotation and palette paths.
                    mapSpot(
                        baseUri.buildUpon()
                            .appendEncodedPath(NTJ_SPOT_SERVER_PATH)
                            .toString()
                    )
                    // Annotation metadata and annotation data use sibling paths under mocha/map/.
                    annotation(
                        baseUri.buildUpon()
                            .appendEncodedPath("$NTJ_MAP_MARS_PATH${MARS_ANNOTATION_META_PATH}")
                            .toString(),
                        baseUri.buildUpon()
                            .appendEncodedPath("$NTJ_MAP_MARS_PATH${MARS_ANNOTATION_PATH}")
                            .toString()
                    )
                    // appendEncodedPath adds the path without escaping it. buildUpon gives a fresh
                    // builder each time, so baseUri stays unchanged across these calls.
                    palette(
                        baseUri.buildUpon()
                            .appendEncodedPath("$NTJ_MAP_MARS_PATH$MARS_PALETTE_PATH")
                            .toString()
                    )
                    // A fixed absolute URL that does not follow mapBaseUri.
                    satellite("https://satellite.maps.example/satellite")

                    // OpenStreetMap
                    additionTile(
                        mapOf(
                            OPEN_STREET_MAP to createOpenStreetMap(
                                context,
                                requestHeader
                            )
                        )
                    )
                }
            }.build()
        }

        /**
         * OpenStreetMapのタイル情報.
         *
         * @param applicationContext Context
         * @param requestHeader 独自のHeaderの生成.
         */
        private fun createOpenStreetMap(
            applicationContext: Context,
            requestHeader: RequestHeader
        ): NTAdditionTileServerInfo {
            // The OpenStreetMap headers are produced once, when this info is created, by
            // requestHeader.mapRequestHeader with the context passed in.
            return NTAdditionTileServerInfo(
                null,
                listOf(OPEN_STREET_MAP_COPYRIGHT),
                OPEN_STREET_MAP_URL,
                2,
                16,
                emptyMap(),
                requestHeader.mapRequestHeader(applicationContext)
            )
        }
    }
}
