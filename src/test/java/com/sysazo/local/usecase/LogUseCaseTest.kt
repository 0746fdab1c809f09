package com.sysazo.local.usecase

import android.graphics.Bitmap
import com.sysazo.local.data.DateFormat
import com.sysazo.local.data.log.LogPostRequestData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.speedometer.di.AppGraph
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Drive logs (recording, saving, list and statistics, sync, detail; editing is in
 * EditLogViewModelTest) through LogUseCase over the app's Room database and the backend stand-in, and the
 * local log cap of the membership rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogUseCaseTest {

    private val backend = BackendStandIn()
    private var graph = AppGraph(backend.start())
    private val logUseCase get() = graph.logUseCase
    private val now = System.currentTimeMillis() / 1000 * 1000
    private val thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    @After
    fun tearDown() {
        graph.close()
        backend.shutdown()
    }

    @Test
    fun anUnsavedRecordingIsOfferedBackUntilItsSummaryIsSaved() = runBlocking {
        val localLogId = logUseCase.createLocalLogId()!!
        logUseCase.insertLogPoint(graph.logPoint(localLogId, now))
        logUseCase.insertLogPoint(graph.logPoint(localLogId, now + 1_000))

        assertEquals(2, logUseCase.getLogPointEntityNotSavedLast()?.size)

        logUseCase.insertLogSummary(localLogId, thumbnail, null, null)
        assertNull(logUseCase.getLogPointEntityNotSavedLast())
        assertEquals(listOf(1, 2), listOf(localLogId, logUseCase.createLocalLogId()))
    }

    @Test
    fun pointsOfALogComeBackInTimeOrderSoItsDetailSpansFirstToLast() = runBlocking {
        logUseCase.insertLogPoint(graph.logPoint(1, now + 2_000))
        logUseCase.insertLogPoint(graph.logPoint(1, now))

        assertEquals(2_000L, logUseCase.getLocalLogDetail(1)?.totalTimeMilliSec)
        assertEquals(listOf(now, now + 2_000), logUseCase.selectLogPoint(1).map { it.time })
    }

    @Test
    fun savedLogDetailCarriesTheAddressesAndTotals() = runBlocking {
        val first = graph.logPoint(1, now)
        val last = graph.logPoint(1, now + 60_000, 10_000, 200)
        logUseCase.insertLogPointList(listOf(first, last))
        val from = graph.addressUseCase.getAddress(first.location())!!
        val to = graph.addressUseCase.getAddress(last.location())!!
        logUseCase.insertLogSummary(1, thumbnail, from, to)

        val detail = logUseCase.getLocalLogDetail(1)!!

        assertEquals(from.address(1)?.name, detail.fromAddress1)
        assertEquals(to.address(2)?.name, detail.toAddress2)
        assertEquals(60_000L, detail.totalTimeMilliSec)
        assertEquals(200L, detail.maxVelocity)
        assertTrue(detail.totalDistance!! in 290..330)
        assertNotNull(detail.thumbnailBitmap)
        val listed = logUseCase.getLogSummaryList(10)!!.single()
        assertEquals(1, listed.localLogId)
        assertEquals(false, listed.isSynced)
    }

    @Test
    fun localLogCapIsFiveForNonMembersTenInTrialAndNoneForMembers() = runBlocking {
        (1..6).forEach { graph.saveLocalLog(it, now - it * 3_600_000L) }

        assertNull(logUseCase.createLocalLogId())
        assertEquals(7, logUseCase.createLocalLogId(forceCreateLocalLogId = true))
        assertEquals(5, logUseCase.getLogSummaryList(10)!!.size)

        graph.accountUseCase.saveIsTrial(true)
        assertEquals(7, logUseCase.createLocalLogId())
        assertEquals(6, logUseCase.getLogSummaryList(10)!!.size)
        (7..10).forEach { graph.saveLocalLog(it, now - it * 3_600_000L) }
        assertNull(logUseCase.createLocalLogId())

        graph.becomeMember()
        assertEquals(11, logUseCase.createLocalLogId())
        assertEquals(10, logUseCase.getLogSummaryList(10)!!.size)
    }

    @Test
    fun memberSaveUploadsTheLogAndThumbnailWhichTheServerListsAndDetails() = runBlocking {
        graph.becomeMember()
        graph.saveLocalLog(1, now)
        // A reading of 3000 (300 m/s) is beyond any car and goes up as 0.
        logUseCase.insertLogPoint(graph.logPoint(1, now + 120_000, 20_000, 3_000))

        val posted = logUseCase.postLog(arrayOf(LogPostRequestData(1, "Morning drive")))!!.single()
        assertEquals(DateFormat.DATE_TIME_SECOND.toString(Date(now)), posted.logId)
        assertEquals(1, posted.localLogId)
        assertTrue(logUseCase.selectLogPoint(1).all { it.isSyncedServer })
        assertNotNull(logUseCase.postLogThumbnail(posted.logId!!, thumbnail)?.imageFileUrl)

        val listed = logUseCase.getLogSummaryList(10)!!.single()
        assertEquals(listOf(posted.logId, "Morning drive"), listOf(listed.logId, listed.title))
        assertEquals(120_000L, listed.totalTime)
        assertNotNull(listed.thumbnailUrl)
        assertEquals(listOf(100L, 200L, 0L), logUseCase.getLogDetail(posted.logId!!)?.locations?.map { it.velocity })
    }

    @Test
    fun syncPostsOnlyTheLocalLogsNotYetOnTheServerWithTheirThumbnails() = runBlocking {
        graph.saveLocalLog(1, now)
        graph.saveLocalLog(2, now + 3_600_000)
        logUseCase.postLog(arrayOf(LogPostRequestData(1)))

        assertEquals(listOf(2), logUseCase.syncLocalLog()?.map { it.localLogId })
        assertTrue(logUseCase.selectLogPointAll().all { it.isSyncedServer })
        graph.becomeMember()
        assertEquals(listOf(true, false), logUseCase.getLogSummaryList(10)?.map { it.thumbnailUrl != null })
    }

    @Test
    fun statisticsSumTheLogsOfTheirTerm() = runBlocking {
        graph.saveLocalLog(1, now - 180_000)
        graph.saveLocalLog(2, now - 90_000)
        graph.saveLocalLog(3, now - 400 * 86_400_000L)

        val local = logUseCase.getLocalLogStatistics(LogStatisticsTerm.MONTHLY)!!
        assertEquals(120_000L, local.totalTimeMilliSec)
        assertEquals(200L, local.maxVelocity)

        logUseCase.postLog(arrayOf(LogPostRequestData(1), LogPostRequestData(2), LogPostRequestData(3)))
        val server = logUseCase.getLogStatistics(LogStatisticsTerm.RECENTLY)!!
        assertEquals(180_000L, server.totalTimeMilliSec)
        assertEquals(3, server.dataList?.size)
        assertEquals(120_000L, logUseCase.getLogStatistics(LogStatisticsTerm.MONTHLY)?.totalTimeMilliSec)
    }

    @Test
    fun statisticsOfATermWithNoLogInItAreEmptyNotFailed() = runBlocking {
        graph.saveLocalLog(1, now - 400 * 86_400_000L)

        assertEquals(true, logUseCase.getLocalLogStatistics(LogStatisticsTerm.MONTHLY)?.isEmpty())
    }

    @Test
    fun failuresGiveNullAndLeaveTheLocalLogUnsynced() = runBlocking {
        assertNull(logUseCase.getLocalLogDetail(9))
        graph.close()
        graph = AppGraph(AppGraph.unreachableBaseUrl())
        graph.saveLocalLog(1, now)

        assertNull(graph.addressUseCase.getAddress(graph.logPoint(1, now).location()))
        assertNull(logUseCase.postLog(arrayOf(LogPostRequestData(1))))
        assertFalse(logUseCase.selectLogPoint(1).any { it.isSyncedServer })
        assertNull(logUseCase.getLogStatistics(LogStatisticsTerm.MONTHLY))
        graph.becomeMember()
        assertEquals(listOf(false), logUseCase.getLogSummaryList(10)?.map { it.isSynced })
    }
}
