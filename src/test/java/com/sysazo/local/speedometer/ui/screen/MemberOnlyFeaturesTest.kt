package com.sysazo.local.speedometer.ui.screen

import android.os.Looper
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.speedometer.di.AppGraph
import com.sysazo.local.speedometer.ui.screen.account.AccountViewModel
import com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditViewModel
import com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel
import com.sysazo.local.speedometer.ui.screen.member.MemberViewModel
import com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Membership rules of the screens (jobs.md section 4): banners and member invites for non-members, the sync icon for members. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MemberOnlyFeaturesTest {

    private val graph = AppGraph(AppGraph.unreachableBaseUrl())

    @After
    fun tearDown() = graph.close()

    /** Banner flags of every built screen, then the log list's member invite and sync icon. */
    private fun shown(): List<Boolean?> = with(graph) {
        val logList = LogListViewModel(logUseCase, accountUseCase, applicationSettingUseCase, requestHeader, appUrlsHandler)
        // Let the first-page load it starts finish before the database closes.
        shadowOf(Looper.getMainLooper()).idle()
        AppGraph.awaitMain { logList.logListSearchStatus.value != SearchStatus.LOADING }
        listOf(
            AccountViewModel(accountUseCase, applicationSettingUseCase, appUrlsHandler).isShowAd.value,
            AccountEditViewModel(accountUseCase, applicationSettingUseCase).isShowAd.value,
            WebViewViewModel(applicationSettingUseCase, accountUseCase).isShowAd.value,
            MemberViewModel(appUrlsHandler, applicationSettingUseCase, accountUseCase).isShowAd.value,
            OpinionViewModel(opinionUseCase, accountUseCase, applicationSettingUseCase).isShowAd.value,
            SettingMeterColorViewModel(applicationSettingUseCase, accountUseCase).isShowAd.value,
            logList.isShowAd.value,
            logList.isShowMemberInvite.value,
            logList.isShowSyncServerIcon.value,
        )
    }

    @Test
    fun adsAndInvitesAreForNonMembersAndSyncIsForMembers() {
        assertEquals(List(8) { true } + false, shown())

        graph.becomeMember()

        assertEquals(List(8) { false } + true, shown())
    }
}
