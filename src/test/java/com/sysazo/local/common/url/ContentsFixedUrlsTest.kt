package com.sysazo.local.common.url

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentsFixedUrlsTest {

    @Test
    fun buildAppendsThePathUnderTheFrontUrlAndEncodesTheQuery() {
        val urls = AppUrlDefinition.get("dev1").url

        assertEquals(
            urls.frontUrl.trimEnd('/') + "/purchase/restore?from=log%20list",
            ContentsFixedUrls.RESTORE.build(urls, mapOf("from" to "log list"))
        )
        assertEquals(urls.frontUrl.trimEnd('/') + "/account/login", ContentsFixedUrls.LOGIN.build(urls))
    }
}
