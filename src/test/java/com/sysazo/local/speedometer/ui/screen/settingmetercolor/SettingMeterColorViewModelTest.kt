package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import android.os.Looper
import androidx.compose.ui.graphics.Color
import com.sysazo.local.speedometer.di.AppGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Meter colours are previewed, kept or cancelled, and stored only when decided. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingMeterColorViewModelTest {

    private val graph = AppGraph(AppGraph.unreachableBaseUrl())
    private val settings = graph.applicationSettingUseCase
    private val viewModel = SettingMeterColorViewModel(settings, graph.accountUseCase)

    @After
    fun tearDown() = graph.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun decidedColoursAreTheLastKeptPreview() {
        val stored = settings.themeColor
        viewModel.onOverallColorChanged(Color.Red, fromUser = false)
        viewModel.onMainColorChanged(Color.Blue, fromUser = true)
        idle()
        viewModel.onTempDecided()
        viewModel.onSubColorChanged(Color.Green, fromUser = true)
        idle()
        viewModel.onTempCanceled()
        idle()
        assertEquals(stored.sub, viewModel.previewSubColor.value)
        assertEquals(stored, settings.themeColor)

        viewModel.onDecided()

        assertEquals(listOf(Color.Blue, stored.sub, stored.background), settings.themeColor.let { listOf(it.main, it.sub, it.background) })
        assertFalse(settings.isThemeColorAdjustToOverall)
    }

    @Test
    fun anOverallColourOrTheDefaultSetsEveryPartAndAdjustsToOverall() {
        settings.saveThemeColorAdjustToOverall(false)
        viewModel.onOverallColorChanged(Color.Yellow, fromUser = true)
        idle()
        viewModel.onTempDecided()
        viewModel.onDecided()
        assertEquals(listOf(Color.Yellow, Color.Yellow, Color.Yellow), settings.themeColor.let { listOf(it.main, it.sub, it.background) })
        assertTrue(settings.isThemeColorAdjustToOverall)

        viewModel.onMainColorChanged(Color.Blue, fromUser = true)
        viewModel.onSetDefault()
        idle()
        viewModel.onDecided()
        assertEquals(setOf(viewModel.previewMainColor.value), settings.themeColor.let { setOf(it.main, it.sub, it.background) })
        assertTrue(settings.isThemeColorAdjustToOverall)
    }
}
