/*
 * Callback contract a station point loading helper uses to signal that data changed, to report a
 * label tap with its position, and to fetch a region's palette and icon texture.
 */
package com.sysazo.components.map3.render.manager.stationpoint

import app.map.sprite2.Sprite
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointData
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette

/**
 * 施設・駅データ管理クラスのリスナ.
 *
 */
interface NTStationPointLoadHelperListener {

    fun onUpdate()

    fun onClickStationPointLabel(stationPointItem: NTStationPointData, pos: NTVector2)

    /**
     * Both lookups may return null for a region.
     */
    fun getDrawPalette(region: NTMapRegion): INTNvPalette?

    fun getIconConcatTexture(region: NTMapRegion): Sprite?

}
