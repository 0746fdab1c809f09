package com.sysazo.components.map3.render.manager.roadregulation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A builder copied from another one is set on its own: the first builder's icons keep their offset and sizes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NTRoadRegulationPropertyIconTest {

    @Test
    fun settingACopiedBuilderLeavesTheOriginalAlone() {
        val original = NTRoadRegulationPropertyIcon.builder(1).setOffset(1F, 2F).setFontSize(30F, 20F, 10F)
        val icon = original.build()

        NTRoadRegulationPropertyIcon.Builder(original).setOffset(5F, 6F).setFontSize(3F, 2F, 1F)

        assertEquals(listOf(1F, 2F), listOf(icon.offset.x, icon.offset.y))
        assertEquals(PropertyIconFontSizeSettings(30F, 20F, 10F), icon.fontSize)
        assertEquals(PropertyIconFontSizeSettings(30F, 20F, 10F), original.build().fontSize)
    }

    @Test
    fun settingABuilderAfterBuildLeavesBuiltIconsAlone() {
        val builder = NTRoadRegulationPropertyIcon.builder(1).setOffset(1F, 2F).setFontSize(30F, 20F, 10F)
        val icon = builder.build()

        builder.setOffset(5F, 6F).setFontSize(3F, 2F, 1F).build()

        assertEquals(listOf(1F, 2F), listOf(icon.offset.x, icon.offset.y))
        assertEquals(PropertyIconFontSizeSettings(30F, 20F, 10F), icon.fontSize)
    }
}
