package com.sysazo.local.speedometer.ui.screen.account

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.di.AppGraph
import com.sysazo.local.speedometer.ui.screen.member.MemberViewModel
import java.net.URLDecoder
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Account menu links and the member page: web pages of the app's host, handed to the WEB_VIEW route encoded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountViewModelTest {

    private val backend = BackendStandIn()
    private val graph = AppGraph(backend.start())

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    private fun page(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun menuAndMemberLinksOpenThePagesOfTheAppHost() {
        val viewModel = AccountViewModel(graph.accountUseCase, graph.applicationSettingUseCase, graph.appUrlsHandler)
        var encoded = ""
        viewModel.onClickWebViewLink(ContentsFixedUrls.PURCHASE, mapOf("from" to MemberInductionType.MAIN.param)) { encoded = it }
        val invite = URLDecoder.decode(encoded, "UTF-8")
        val member = MemberViewModel(graph.appUrlsHandler, graph.applicationSettingUseCase, graph.accountUseCase)
            .createMemberPageLink(isShowHeader = false)

        assertEquals(graph.appUrlsHandler.urls.frontUrl + "purchase?from=main", invite)
        assertTrue(page(invite).contains("<h1>purchase</h1><ul><li>from = main</li>"))
        assertTrue(page(member).contains("<h1>purchase</h1><ul><li>showheader = false</li>"))
    }
}
