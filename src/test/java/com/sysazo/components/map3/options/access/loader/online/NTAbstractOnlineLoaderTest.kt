package com.sysazo.components.map3.options.access.loader.online

import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import request.RequestQueue

/** Loaders sharing one request queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NTAbstractOnlineLoaderTest {

    @Test
    fun cancelKeepsTheOtherLoadersRequestActive() {
        val app = RuntimeEnvironment.getApplication()
        val queue = RequestQueue(app, 0)
        val first = object : NTAbstractOnlineLoader(app, queue, null) {}
        val second = object : NTAbstractOnlineLoader(app, queue, null) {}
        first.addRequest(NTByteRequest("http://127.0.0.1:9/a", null, null, null, null))
        second.addRequest(NTByteRequest("http://127.0.0.1:9/b", null, null, null, null))

        first.cancelRequest()
        first.cancelRequest()

        assertEquals(1, queue.activeCount)
    }
}
