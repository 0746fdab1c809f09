package com.sysazo.local.usecase

import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.repository.ApplicationSettingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Trip totals kept from each fix, the recording's own totals, "reset meter". */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeedometerUseCaseTest {

    private val repository = ApplicationSettingRepository(ApplicationSettingPref(RuntimeEnvironment.getApplication()))
    private val useCase = SpeedometerUseCase(repository)

    @Test
    fun tripTotalsAddOnlyPlausibleStepsAndKeepTheMaximumAndMean() {
        assertEquals(120, useCase.updateTripDistance(120))
        assertEquals(120, useCase.updateTripDistance(250))
        assertEquals(120, useCase.updateTripDistance(-5))
        assertEquals(320, useCase.updateTripDistance(200))
        assertEquals(300L, useCase.updateMaxVelocity(300))
        assertEquals(300L, useCase.updateMaxVelocity(100))
        assertEquals(40f, useCase.updateAverageVelocity(40))
        assertEquals(50f, useCase.updateAverageVelocity(60))
    }

    @Test
    fun recordingTotalsAndTheMeterResetEachClearOnlyTheirOwn() {
        useCase.updateTripDistance(100)
        useCase.updateMaxVelocity(300)
        useCase.updateAverageVelocity(40)
        assertEquals(500, useCase.updateRecordingTripDistance(500))
        assertEquals(200L, useCase.updateRecordingMaxVelocity(200))
        assertEquals(80f, useCase.updateRecordingAverageVelocity(80))

        useCase.clearRecordingInfo()
        assertEquals(listOf(0, 0L, 0f), listOf(useCase.getRecordingTripDistance(), useCase.getRecordingMaxVelocity(), useCase.getRecordingAverageVelocity()))
        assertEquals(100, repository.tripDistance)
        assertEquals(300L, repository.maxVelocity)
        assertEquals(100f, useCase.updateRecordingAverageVelocity(100))

        ApplicationSettingUseCase(repository).clearMeters()
        assertEquals(listOf(0, 0L, 0f), listOf(repository.tripDistance, repository.maxVelocity, repository.averageVelocity))
        assertEquals(60f, useCase.updateAverageVelocity(60))
    }
}
