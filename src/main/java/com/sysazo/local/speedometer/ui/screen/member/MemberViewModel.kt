package com.sysazo.local.speedometer.ui.screen.member

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase

/**
 * Settings and account use cases go straight to WebViewViewModel; only the URL handler is kept
 * here.
 */
class MemberViewModel(
    private val appUrlsHandler: AppUrlsHandler,
    applicationSettingUseCase: ApplicationSettingUseCase,
    accountUseCase: AccountUseCase,
) : WebViewViewModel(applicationSettingUseCase, accountUseCase) {

    /**
     * The "showheader" parameter gets the literal "true" or "false" from Boolean.toString; the
     * header is shown unless the caller passes false.
     */
    fun createMemberPageLink(isShowHeader: Boolean = true): String =
        ContentsFixedUrls.PURCHASE.build(
            appUrlsHandler.getUrls(),
            mapOf("showheader" to isShowHeader.toString())
        )
}
