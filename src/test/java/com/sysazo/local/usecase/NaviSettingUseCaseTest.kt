package com.sysazo.local.usecase

import com.sysazo.local.components.ComponentsController
import com.sysazo.local.components.logmap.LogMapContext
import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.navi.NaviContext
import com.sysazo.local.infra.pref.DebugPref
import com.sysazo.local.infra.pref.MapSettingPref
import com.sysazo.local.infra.pref.NaviSettingPref
import com.sysazo.local.infra.pref.UserInfoPref
import com.sysazo.local.infra.repository.NaviSettingRepository
import com.sysazo.local.speedometer.di.AppGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The speed-limit sign is shown to members only, whatever the stored switch says. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NaviSettingUseCaseTest {

    private val graph = AppGraph(AppGraph.unreachableBaseUrl())

    @After
    fun tearDown() = graph.close()

    @Test
    fun theSpeedLimitSignIsForMembersOnly() {
        val context = graph.context
        val naviPref = NaviSettingPref(context)
        val components = ComponentsController(
            context, NaviContext(context),
            MapContext(context, graph.requestHeader, graph.appUrlsHandler, MapSettingPref(context), naviPref),
            LogMapContext(context, graph.requestHeader, graph.appUrlsHandler, MapSettingPref(context), naviPref),
            graph.accountPref, UserInfoPref(context), graph.applicationSettingPref, naviPref, DebugPref(context), graph.appUrlsHandler,
        )
        val useCase = NaviSettingUseCase(NaviSettingRepository(naviPref), graph.accountRepository, components)
        useCase.saveSpeedLimitView(true)

        val nonMember = useCase.isSpeedLimitView
        graph.becomeMember()

        assertEquals(listOf(false, true), listOf(nonMember, useCase.isSpeedLimitView))
    }
}
