package com.sysazo.local.speedometer.deviceaction

import android.content.Intent
import android.net.Uri
import com.sysazo.local.speedometer.activity.root.navigation.Destination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** device: links from notification taps and web pages become navigation requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceActionAnalyzerTest {

    private val requests = mutableListOf<String>()

    private fun run(intent: Intent): Boolean {
        val item = DeviceActionAnalyzer.createDeviceActionItem(intent, null, { requests.add(it) }, { requests.add("back") }) ?: return false
        item.execAction()
        return true
    }

    @Test
    fun notificationLinksNavigateToTheirPage() {
        run(Intent().putExtra("firebaseUrl", "speedometer://device:nativecontents?page=logdetail&logid=20261217101500"))
        run(Intent(Intent.ACTION_VIEW, Uri.parse("speedometer://device:newwebview?url=https://example.com/a?b=1&title=News")))
        run(Intent(Intent.ACTION_VIEW, Uri.parse("speedometer://device:back")))

        assertEquals(
            listOf("${Destination.LOG_DETAIL}/20261217101500/false", "${Destination.WEB_VIEW}/https%3A%2F%2Fexample.com%2Fa%3Fb%3D1/true?title=News", "back"),
            requests
        )
    }

    @Test
    fun linksOutsideTheGrammarDoNothing() {
        assertEquals(
            listOf(false, false, false),
            listOf(
                run(Intent()),
                run(Intent(Intent.ACTION_VIEW, Uri.parse("speedometer://device:unknown"))),
                run(Intent(Intent.ACTION_VIEW, Uri.parse("speedometer://device:nativecontents?page=nowhere"))),
            )
        )
    }
}
