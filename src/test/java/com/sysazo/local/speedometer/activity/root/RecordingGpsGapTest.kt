package com.sysazo.local.speedometer.activity.root

import android.database.sqlite.SQLiteDatabase
import com.sysazo.local.speedometer.AppDriver
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Recording through a GPS gap, from the start: fixes about a second apart (in real time, as fixes are
 * stamped with the wall clock), nothing for 5 s, then fixes again. The no-fix timeout runs dead reckoning
 * without a location during the gap; no point of the recording and nothing on the meter may be a position
 * the device never had (-1/-1, shown as -0.99…).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RecordingGpsGapTest {

    @Test
    fun aGpsGapWhileRecordingLeavesNoFalsePosition() {
        AppDriver().use { d ->
            d.start()
            d.click("Record")
            val shown = mutableSetOf<String>()
            var longitude = LONGITUDE
            fun second(fix: Boolean) {
                val end = System.currentTimeMillis() + 1000
                if (fix) d.feedFix(LATITUDE, longitude, SPEED, bearing = 90f)
                longitude += DEGREES_EAST_PER_SECOND
                repeat(5) { d.advance(200); shown += d.texts() }
                Thread.sleep(maxOf(0, end - System.currentTimeMillis()))
            }
            repeat(4) { second(fix = true) }
            repeat(5) { second(fix = false) }
            repeat(4) { second(fix = true) }
            d.save("gps-gap")

            assertTrue("the meter showed the fixes: $shown", shown.any { it.contains("35.68") })
            assertEquals("the meter showed no position the device never had", emptyList<String>(),
                shown.filter { it.contains("-0.99") })
            val points = SQLiteDatabase.openDatabase(d.app.getDatabasePath("LogPointDatabase.db").path, null,
                SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT lat, lon FROM LOG_POINT_T", null).use { c ->
                    generateSequence { if (c.moveToNext()) c.getInt(0) / MS_PER_DEGREE to c.getInt(1) / MS_PER_DEGREE else null }.toList()
                }
            }
            assertTrue("the recording has points", points.isNotEmpty())
            assertTrue("every point lies on the road driven: $points", points.all { (lat, lon) ->
                abs(lat - LATITUDE) < NEAR && lon > LONGITUDE - NEAR && lon < longitude + NEAR
            })
        }
    }

    private companion object {
        const val LATITUDE = 35.6812
        const val LONGITUDE = 139.7671
        const val SPEED = 16.7f
        /** SPEED metres east at LATITUDE. */
        const val DEGREES_EAST_PER_SECOND = 0.0001847
        const val MS_PER_DEGREE = 3600000.0
        /** Points are stored in the Tokyo datum, some 0.003° off the fixes. */
        const val NEAR = 0.01
    }
}
