package com.sysazo.local.components.map.api

/**
 * The map layer and its annotations are toggled by separate calls.
 */
interface AdditionTileApi {
    /**
     * オープンストリートマップの表示
     */
    fun showOpenStreetMap()

    /**
     * オープンストリートマップの非表示
     */
    fun hideOpenStreetMap()

    /**
     * オープンストリートマップのアノテーションの表示
     */
    fun showOpenStreetMapAnnotation()

    /**
     * オープンストリートマップのアノテーションの非表示
     */
    fun maskOpenStreetMapAnnotation()
}
