package com.sysazo.components.map3.render.manager.roadimpassable

import android.content.Context
import android.view.View
import com.sysazo.components.common.location.NTGeoLocation
import map.marker2.CalloutView
import map.marker2.Marker
import map.marker2.MarkerEventListener

/**
 * 通行不可区間ラインにおけるアイコンマーカー。
 *
 * @param context コンテキスト
 * @param loc マーカーの描画位置
 * @param iconSettings マーカーの描画アイコン等の指定
 * @param additionView コールアウトの描画に使うUIビュー
 * @param onClick タップ時のコールバック
 */
internal class NTRoadImpassableMarker(
    context: Context,
    loc: NTGeoLocation,
    iconSettings: NTRoadImpassableIconSettings,
    additionView: View? = null,
    val lineData: NTRoadImpassableLineData,
    val onClick: (NTRoadImpassableLineData, NTGeoLocation) -> Unit,
) : MarkerEventListener {
    /**
     * The caller adds this marker to the map. This class only configures it.
     */
    val marker = Marker(context)
    private val callout: CalloutView?

    init {
        // コールアウト
        callout = additionView?.let {
            CalloutView(it).apply {
                iconSettings.calloutPosition?.let {
                    // The anchor is applied under the state lock (applyAnchor places the callout and
                    // asks a redraw). If calloutPosition is null, the callout keeps its default anchor.
                    synchronized(state) {
                        state.applyAnchor(it)
                    }
                }
            }
        }

        // マーカーを作成
        with(marker) {
            updateLocation(loc)
            synchronized(marker) {
                size = iconSettings.scale
                invalidate()
            }
            setIconResource(iconSettings.iconResId)
            zoomRange = iconSettings.getCorrectedZoomRange()
            invalidate()
            setLayerVisible(true)
            setMarkerListener(this@NTRoadImpassableMarker)
            // The mode is assigned only when it differs, which avoids an extra invalidate.
            if (visibilityMode != iconSettings.calloutCullingType) {
                visibilityMode = iconSettings.calloutCullingType
                invalidate()
            }

            // コールアウトを追加
            callout?.let {
                synchronized(marker) {
                    // The callout is bound to this marker through MapContext before it joins the
                    // marker's callouts.
                    callouts.add(it.apply { state.marker = marker })
                    invalidate()
                }
            }
        }
    }

    /**
     * Does nothing when no callout was built (additionView was null) or when the visibility
     * already matches.
     */
    fun setCalloutVisible(visible: Boolean) {
        callout?.let { view ->
            view.state.apply {
                if (this.visible != visible) {
                    if (visible) {
                        view.show()
                    } else {
                        // コールアウトを非表示にする
                        synchronized(this) {
                            // Hiding is done inline: notify listeners, cancel a running
                            // animation, mark the callout hidden, then ask the marker to redraw.
                            synchronized(listeners) {
                                listeners.forEach { it.onHide() }
                            }
                            animation?.let {
                                if (it.isRunning) it.cancel()
                            }
                            this.visible = false
                            refresh()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only detaches the listener, so clicks stop reaching onClick. The marker itself is left as
     * is.
     */
    fun dispose() {
        marker.setMarkerListener(null)
    }

    /**
     * A null marker is ignored. The location reported is the clicked marker's current one, not the
     * constructor's loc.
     */
    override fun onMarkerClick(marker: Marker?) {
        marker?.let {
            onClick(lineData, it.location)
        }
    }

    fun onMarkerDragStart(marker: Marker?) {
    }

    /**
     * Drag events are ignored.
     */
    override fun onMarkerDrag(marker: Marker?, x: Float, y: Float) {
    }

    override fun onMarkerDragEnd(marker: Marker?) {
    }

    override fun onMarkerDragCancel(marker: Marker?) {
    }
}
