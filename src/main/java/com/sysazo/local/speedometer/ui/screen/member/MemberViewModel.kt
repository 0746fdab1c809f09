/*
 * Supplies a Hilt-injected web view model whose one addition builds the member page link by
 * filling the PURCHASE fixed URL from the handler's current URLs.
 */
package com.sysazo.local.speedometer.ui.screen.member

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MemberViewModel @Inject constructor(
    private val appUrlsHandler: AppUrlsHandler,
    applicationSettingUseCase: ApplicationSettingUseCase,
    accountUseCase: AccountUseCase,
) : WebViewViewModel(applicationSettingUseCase, accountUseCase) {

    /**
     * The flag goes in as the text "true" or "false" under the "showheader" key, so calling with
     * no argument sends "true".
     */
    fun createMemberPageLink(isShowHeader: Boolean = true): String =
        ContentsFixedUrls.PURCHASE.build(
            appUrlsHandler.urls,
            mapOf("showheader" to isShowHeader.toString())
        )
}
