package com.sysazo.components.map3.render.manager.roadimpassable

import android.content.Context
import android.view.View
import callout.MapContext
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
                    // The anchor, the position flag and the update are applied under the state
                    // lock. If calloutPosition is null, the callout keeps its default anchor.
                    synchronized(state) {
                        state.applyAnchor(it)
                        state.isPositionSpecified = true
                        state.update()
                    }
                }
            }
        }

        // マーカーを作成
        with(marker) {
            updateLocation(loc)
            synchronized(marker) {
                scale = iconSettings.scale
                invalidate()
            }
            setIconResId(iconSettings.iconResId)
            zoomRange = iconSettings.correctedZoomRange
            invalidate()
            setVisible(true)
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
                    callouts.add(it.apply { state.mapObject = MapContext(marker, this) })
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
                if (isVisible != visible) {
                    if (visible) {
                        view.show()
                    } else {
                        // コールアウトを非表示にする
                        synchronized(this) {
                            // Hiding is done inline: notify listeners, cancel an unfinished
                            // animation, mark the callout hidden, then refresh the host.
                            synchronized(listeners) {
                                listeners.forEach { it.onHide() }
                            }
                            animation?.let {
                                if (!it.isFinished) it.cancel()
                            }
                            isVisible = false
                            host.refresh(false, true)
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
