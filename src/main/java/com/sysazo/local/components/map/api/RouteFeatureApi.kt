package com.sysazo.local.components.map.api

import com.sysazo.local.data.Coord

interface RouteFeatureApi {
    /**
     * 走行軌跡の追加
     */
    fun addSweptPathLineLocation(location: Coord)

    fun addSweptPathLineLocationList(locations: List<Coord>)

    /**
     * 走行軌跡の削除
     */
    fun removeSweptPathLine()
}
