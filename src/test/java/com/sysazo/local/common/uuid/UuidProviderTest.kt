package com.sysazo.local.common.uuid

import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The UUID shared with sibling apps through <package>.uuid_integration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UuidProviderTest {

    @Test
    fun theProviderSharesTheAppsUuidAndAdoptsOneWrittenToIt() {
        val context = RuntimeEnvironment.getApplication()
        val authority = "${context.packageName}.uuid_integration"
        Robolectric.setupContentProvider(UuidProvider::class.java, authority)
        val uri = Uri.parse("content://$authority/")

        val shared = context.contentResolver.query(uri, null, null, null, null)!!.use { it.moveToFirst(); it.getString(1) }
        assertEquals(UuidUtils.getUniversallyUniqueId(context), shared)

        context.contentResolver.insert(uri, ContentValues().apply { put("uuid", "sibling-uuid") })
        assertEquals("sibling-uuid", UuidUtils.getUniversallyUniqueId(context))
    }
}
