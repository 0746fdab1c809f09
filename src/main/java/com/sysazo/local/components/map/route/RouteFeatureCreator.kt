/*
 * Builds the stroke painter sets for log routes, log playback routes and swept-path lines on the
 * map. Widths are given in dp and multiplied by the display density. Each function returns a list
 * of painter factories. The keyed variants pick a painter per feature key: the dash key gets a
 * dashed bitmap painter when the dash_line_point bitmap loads, and a solid stroke otherwise.
 * Two-entry lists pair a wider outer stroke with a narrower center stroke in a separate color.
 */
package com.sysazo.local.components.map.route

import android.content.Context
import androidx.core.content.ContextCompat
import com.sysazo.components.map3.render.layer.route.RoutePaintSelector
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeDashPainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator
import com.sysazo.local.common.ext.getBitmap
import com.sysazo.local.components.R
import com.sysazo.local.components.map.route.data.LogRouteFeatureColor
import com.sysazo.local.components.map.route.data.SweptPathLineFeatureType

class RouteFeatureCreator {

    companion object {

        private const val LOG_ROUTE_DASH_SIZE = 8f
        /**
         * Dash painter tolerance is twice the dash size, 8 × 2 = 16, and the log-route and
         * swept-path dash painters share it.
         */
        private const val LOG_ROUTE_DASH_TOLERANCE = LOG_ROUTE_DASH_SIZE * 2
        private const val LOG_ROUTE_WIDTH_OUTSIDE_BASE = 4f

        fun createDetailLogRoutePaintCreator(
            context: Context,
            routeWidthTimes: Int = 1
        ): List<RoutePaintSelector> {
            val displayScale = context.resources.displayMetrics.density
            // The outer width in dp scales with routeWidthTimes: the default 1 gives 4 dp outer
            // and 2 dp center, and 2 gives 8 dp outer and 6 dp center, which become 24 px and 18
            // px at density 3.
            val logRouteWidthOutside = routeWidthTimes * LOG_ROUTE_WIDTH_OUTSIDE_BASE
            return listOf(
                object : RoutePaintSelector() {
                    override fun onCreatePainter(key: Int): INTNvGLStrokePainter {
                        // For the dash key the outer layer uses the dash bitmap painter. If
                        // getBitmap returns null, the elvis falls through to the same solid outer
                        // stroke every other key gets, colored by the key's outsideColorRes.
                        return if (key == LogRouteFeatureColor.DASH.key) {
                            context.getBitmap(R.drawable.dash_line_point)?.let {
                                NTNvGLStrokeDashPainter(
                                    it,
                                    LOG_ROUTE_DASH_TOLERANCE
                                )
                            }
                                ?: NTNvGLStrokeSolidPainter(
                                    ContextCompat.getColor(context, LogRouteFeatureColor.findByKey(key).outsideColorRes),
                                    logRouteWidthOutside * displayScale
                                )
                        } else {
                            NTNvGLStrokeSolidPainter(
                                ContextCompat.getColor(context, LogRouteFeatureColor.findByKey(key).outsideColorRes),
                                logRouteWidthOutside * displayScale
                            )
                        }
                    }
                },
                object : RoutePaintSelector() {
                    override fun onCreatePainter(key: Int): INTNvGLStrokePainter {
                        // The center layer follows the same dash rule, so for the dash key both
                        // layers get a dash bitmap painter with the same bitmap and tolerance.
                        return if (key == LogRouteFeatureColor.DASH.key) {
                            context.getBitmap(R.drawable.dash_line_point)?.let {
                                NTNvGLStrokeDashPainter(
                                    it,
                                    LOG_ROUTE_DASH_TOLERANCE
                                )
                            }
                                ?: NTNvGLStrokeSolidPainter(
                                    ContextCompat.getColor(context, LogRouteFeatureColor.findByKey(key).centerColorRes),
                                    (logRouteWidthOutside - 2) * displayScale
                                )
                        } else {
                            // Center strokes are always 2 dp narrower than the outer ones and take
                            // the key's centerColorRes.
                            NTNvGLStrokeSolidPainter(
                                ContextCompat.getColor(context, LogRouteFeatureColor.findByKey(key).centerColorRes),
                                (logRouteWidthOutside - 2) * displayScale
                            )
                        }
                    }
                }
            )
        }

        /**
         * ルート描画セレクタを作成
         * @return ルート描画セレクタ
         */
        fun createLogPlaybackRoutePaintCreator(
            context: Context
        ): List<NTNvRoutePaintCreator> {
            val displayScale = context.resources.displayMetrics.density
            // Playback painters ignore feature keys: a fixed 4 dp outer stroke and a 2 dp center
            // stroke, each in a single resource color.
            return listOf(
                object : NTNvRoutePaintCreator() {
                    override fun onCreatePainter(): INTNvGLStrokePainter {
                        return NTNvGLStrokeSolidPainter(
                            ContextCompat.getColor(context, R.color.log_route_outside_color),
                            LOG_ROUTE_WIDTH_OUTSIDE_BASE * displayScale
                        )
                    }
                },
                object : NTNvRoutePaintCreator() {
                    override fun onCreatePainter(): INTNvGLStrokePainter {
                        return NTNvGLStrokeSolidPainter(
                            ContextCompat.getColor(context, R.color.log_route_center_color),
                            2 * displayScale
                        )
                    }
                }
            )
        }

        private const val SWEPT_PATH_LINE_WIDTH = 3f
        private const val SWEPT_PATH_DASH_SIZE = 8f
        fun createSweptPathLinePaintCreator(
            context: Context
        ): List<RoutePaintSelector> {
            val displayScale = context.resources.displayMetrics.density
            return listOf(
                object : RoutePaintSelector() {
                    override fun onCreatePainter(key: Int): INTNvGLStrokePainter {
                        // This is a single layer: the dash key gets the dash bitmap painter, or a
                        // 4 dp solid stroke in the color found for that key when the bitmap cannot
                        // be loaded.
                        return if (key == SweptPathLineFeatureType.DASH.key) {
                            context.getBitmap(R.drawable.dash_line_point)?.let {
                                NTNvGLStrokeDashPainter(
                                    it,
                                    LOG_ROUTE_DASH_TOLERANCE
                                )
                            }
                                ?: NTNvGLStrokeSolidPainter(
                                    ContextCompat.getColor(context, LogRouteFeatureColor.findByKey(key).outsideColorRes),
                                    4 * displayScale
                                )
                        } else {
                            // Every non-dash key draws a 3 dp solid line in the log route center
                            // color.
                            NTNvGLStrokeSolidPainter(
                                ContextCompat.getColor(context, R.color.log_route_center_color),
                                (SWEPT_PATH_LINE_WIDTH) * displayScale
                            )
                        }
                    }
                }
            )
        }
    }
}
