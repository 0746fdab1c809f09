/*
 * Declares the calls that bind and unbind the background positioning service.
 */
package com.sysazo.local.components.navi.api

interface BackgroundPositioningApi {

    fun bindBackgroundPositioningService()

    fun unbindBackgroundPositioningService()
}
