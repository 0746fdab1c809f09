package com.sysazo.local.usecase

import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.repository.ApplicationSettingRepository
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The language setting (applied at the app's start): the device's language until the user picks one, kept from the first start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApplicationSettingUseCaseTest {

    private val deviceLocale = Locale.getDefault()
    private val useCase = ApplicationSettingUseCase(ApplicationSettingRepository(ApplicationSettingPref(RuntimeEnvironment.getApplication())))

    @After
    fun tearDown() = Locale.setDefault(deviceLocale)

    @Test
    fun appLanguageIsTheFirstStartsDeviceLanguageUntilTheUserPicksOne() {
        Locale.setDefault(Locale.JAPAN)
        assertEquals(AppLanguage.JA, useCase.appLanguage)

        Locale.setDefault(Locale.US)
        assertEquals(AppLanguage.JA, useCase.appLanguage)

        useCase.saveAppLanguage(AppLanguage.EN)
        assertEquals(AppLanguage.EN, useCase.appLanguage)
    }
}
