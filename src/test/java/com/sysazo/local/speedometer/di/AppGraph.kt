package com.sysazo.local.speedometer.di

import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.LiveData
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.infra.client.SpeedometerInterceptor
import com.sysazo.local.infra.database.logpoint.LogPointEntity
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.infra.net.RequestHeader
import com.sysazo.local.infra.net.RequestHeaderManager
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.pref.DataSettingPref
import com.sysazo.local.infra.pref.DebugPref
import com.sysazo.local.infra.pref.UserInfoPref
import com.sysazo.local.infra.repository.AccountRepository
import com.sysazo.local.infra.repository.AddressRepository
import com.sysazo.local.infra.repository.ApplicationSettingRepository
import com.sysazo.local.infra.repository.BillingRepository
import com.sysazo.local.infra.repository.LogRepository
import com.sysazo.local.infra.repository.OpinionRepository
import com.sysazo.local.infra.repository.WeatherRepository
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.AddressUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.BillingUseCase
import com.sysazo.local.usecase.LogUseCase
import com.sysazo.local.usecase.OpinionUseCase
import com.sysazo.local.usecase.WeatherUseCase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: the app's singletons wired as its Hilt component (DaggerSpeedometerApplication_
 * HiltComponents_SingletonC) wires them, through the DI modules' provider functions, with the app
 * pointed at [baseUrl] by the setting AppUrlsPro reads.
 */
class AppGraph(val baseUrl: String) {

    init {
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, baseUrl)
    }

    val context = RuntimeEnvironment.getApplication()
    val accountPref = AccountPref(context)
    val applicationSettingPref = ApplicationSettingPref(context)
    private val debugPref = DebugPref(context)
    val appUrlsHandler = AppUrlsHandler(debugPref)
    private val requestHeaderManager = RequestHeaderManager(context, appUrlsHandler)
    val requestHeader = RequestHeader(
        requestHeaderManager, NetModule.provideRequestHeaderInitializeData(), applicationSettingPref,
        accountPref, DataSettingPref(context), UserInfoPref(context), debugPref
    )
    val okHttpClient = OkHttpClientModule.provideOkHttpClient(
        SpeedometerInterceptor(context, requestHeader, requestHeaderManager)
    )
    private val retrofit = NetModule.provideRetrofit(appUrlsHandler, okHttpClient, NetModule.provideMoshi(context))
    val database = RoomModule.provideLogPointDatabase(context)

    val accountRepository = AccountRepository(ApiModule.provideAccount(retrofit), accountPref)
    val accountUseCase = AccountUseCase(accountRepository)
    val logUseCase = LogUseCase(LogRepository(ApiModule.provideLog(retrofit), database), accountRepository)
    val addressUseCase = AddressUseCase(AddressRepository(ApiModule.provideAddress(retrofit)))
    val weatherUseCase = WeatherUseCase(WeatherRepository(ApiModule.provideWeather(retrofit)))
    val opinionUseCase = OpinionUseCase(OpinionRepository(ApiModule.provideOpinion(retrofit)))
    val billingUseCase = BillingUseCase(BillingRepository(ApiModule.provideBilling(retrofit)))
    val applicationSettingUseCase = ApplicationSettingUseCase(ApplicationSettingRepository(applicationSettingPref))

    /** A point of a drive near Tokyo Station; [north] in milliseconds of arc (10,000 is about 309 m). */
    fun logPoint(localLogId: Int, time: Long, north: Int = 0, velocity: Long = 100) = LogPointEntity(
        localLogId = localLogId, recordingTimeSecond = 0, lat = 128_452_449 + north, lon = 503_161_650,
        alt = 40, velocity = velocity, time = time,
    )

    /** A recorded and saved local log: two points a minute and about 309 m apart, and its summary. */
    suspend fun saveLocalLog(localLogId: Int, start: Long) {
        logUseCase.insertLogPointList(listOf(logPoint(localLogId, start), logPoint(localLogId, start + 60_000, 10_000, 200)))
        logUseCase.insertLogSummary(localLogId, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null, null)
    }

    /** Membership as the test's own choice (the app gets it only from the server's headers). */
    fun becomeMember() = accountPref.set("x-ntj-user-course-type", "SPEED_PRO")

    fun close() {
        database.close()
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY)
    }

    companion object {
        /** A base URL on this machine where nothing answers: the stand-in, started and stopped. */
        fun unreachableBaseUrl(): String = BackendStandIn().run { start().also { shutdown() } }

        /** Runs the main looper until [condition] holds (view models post from other threads). */
        fun awaitMain(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        fun <T> LiveData<T>.await(): T {
            awaitMain { value != null }
            return value!!
        }
    }
}
