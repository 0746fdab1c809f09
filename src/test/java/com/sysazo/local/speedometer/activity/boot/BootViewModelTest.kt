package com.sysazo.local.speedometer.activity.boot

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.sysazo.local.ads.AppOpenAdManager
import com.sysazo.local.remoteconfig.RemoteConfigUtils
import com.sysazo.local.speedometer.di.AppGraph
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app-open ad gate at boot, with the remote config defaults read from the app's XML. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BootViewModelTest {

    private val graph = AppGraph(AppGraph.unreachableBaseUrl())
    private val viewModel = BootViewModel(
        graph.accountUseCase, graph.applicationSettingUseCase, graph.appUrlsHandler, AppOpenAdManager(graph.context)
    )

    init {
        if (FirebaseApp.getApps(graph.context).isEmpty()) FirebaseApp.initializeApp(graph.context)
        RemoteConfigUtils.fetch()
    }

    @After
    fun tearDown() = graph.close()

    /** "now" when the root activity is started at once, "after load" when an ad is fetched first. */
    private fun startOfRoot(installedSecondsAgo: Long?): String {
        var started = false
        viewModel.fetchAppOpenAdIfNeed(installedSecondsAgo?.let { Date(System.currentTimeMillis() - it * 1000) }) { started = true }
        if (started) return "now"
        shadowOf(Looper.getMainLooper()).idle()
        return if (started) "after load" else "never"
    }

    @Test
    fun anAppOpenAdIsFetchedOnlyForNonMembersPastTheInstallAndShowIntervals() {
        // Remote config defaults: ad on, 86400 s after install, 3600 s between two ads.
        assertEquals("now", startOfRoot(null))
        assertEquals("now", startOfRoot(86_000))
        assertEquals("after load", startOfRoot(90_000))

        graph.applicationSettingUseCase.saveShowedAppOpenAdLastTime(System.currentTimeMillis() - 3_000_000)
        assertEquals("now", startOfRoot(90_000))
        graph.applicationSettingUseCase.saveShowedAppOpenAdLastTime(0)
        graph.accountPref.set("x-ntj-user-course-type", "SPEED_PRO_PLUS")
        assertEquals("now", startOfRoot(90_000))
    }
}
