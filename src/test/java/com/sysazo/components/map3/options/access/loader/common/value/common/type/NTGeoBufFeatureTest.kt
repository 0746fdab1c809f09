package com.sysazo.components.map3.options.access.loader.common.value.common.type

import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Feature
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf.Data.Value
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Geobuf stores a negative integer property as its magnitude in neg_int_value. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NTGeoBufFeatureTest {

    @Test
    fun negativeIntegerPropertyKeepsItsSign() {
        val feature = Feature.newBuilder()
            .addValues(Value.newBuilder().setNegIntValue(5))
            .addProperties(0).addProperties(0)
            .buildPartial() as Feature
        val parsed = NTGeoBufFeature.parse(feature, listOf("level"), 6)
        assertEquals(listOf<Any>(-5L, -5L), listOf(parsed.getProperty("level"), parsed.getPropertyAsLong("level")))
    }
}
