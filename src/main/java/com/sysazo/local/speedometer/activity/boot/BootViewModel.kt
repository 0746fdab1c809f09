/*
 * Backs the boot screen. It exposes the force-update and EULA-consent flags from application
 * settings, builds content URLs from the handler's URL set, and decides whether to load an
 * app-open ad before the root activity starts. fetchAppOpenAdIfNeed is the entry point: it either
 * calls the start callback at once or hands it to the ad manager's finish-load listener.
 */
package com.sysazo.local.speedometer.activity.boot

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.sysazo.local.ads.AppOpenAdManager
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.remoteconfig.RemoteConfigKey
import com.sysazo.local.remoteconfig.RemoteConfigUtils
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import java.util.Date

@HiltViewModel
class BootViewModel @Inject constructor(
    private val accountUseCase: AccountUseCase,
    private val applicationSettingUseCase: ApplicationSettingUseCase,
    private val appUrlsHandler: AppUrlsHandler,
    private val appOpenAdManager: AppOpenAdManager
) : ViewModel() {

    /**
     * The listener is registered before the fetch starts, so a load that finishes still reaches
     * the callback. If a load is already running, the root activity is requested immediately
     * instead of waiting.
     */
    private fun fetchAppOpenAd(requestStartRootActivity: () -> Unit) {
        appOpenAdManager.setListener(object : AppOpenAdManager.AppOpenAdEventListener {
            override fun onFinishLoad() {
                requestStartRootActivity()
            }
        })
        if (appOpenAdManager.isLoadingAd) {
            requestStartRootActivity()
        } else {
            appOpenAdManager.fetchAppOpenAd()
        }
    }

    /**
     * A null install date returns false. Otherwise all four conditions must hold: not a member,
     * the feature enabled, the install old enough and the last showing old enough. For example, an
     * install three days ago gives 259200 seconds, which passes a threshold of 86400.
     */
    private fun isAppOpenAdAvailable(installDate: Date?): Boolean {
        val currentDate = Date().time
        installDate?.let { date ->
            val installDateTime = date.time
            // The stored last-shown time is taken as epoch milliseconds and divided into seconds.
            // A showing ten minutes ago gives 600, which must exceed the configured interval.
            val showedLastSec = (Date().time - applicationSettingUseCase.showedAppOpenAdLastTime) / 1000
            val installedSec = (currentDate - installDateTime) / 1000
            return !accountUseCase.isMember
                    && RemoteConfigUtils.getBoolean(RemoteConfigKey.ENABLE_APP_OPEN_AD)
                    && installedSec > RemoteConfigUtils.getLong(RemoteConfigKey.START_DATE_TIME_FROM_INSTALL_APP_OPEN_AD)
                    && showedLastSec > RemoteConfigUtils.getLong(RemoteConfigKey.INTERVAL_APP_OPEN_AD)
        }
        return false
    }

    fun fetchAppOpenAdIfNeed(installDate: Date?, requestStartRootActivity: () -> Unit) {
        if (isAppOpenAdAvailable(installDate)) {
            fetchAppOpenAd(requestStartRootActivity)
        } else {
            requestStartRootActivity()
        }
    }

    fun isForceUpdate(): Boolean = applicationSettingUseCase.isForceUpdate

    fun getUrl(contentsFixedUrls: ContentsFixedUrls): String {
        return contentsFixedUrls.build(appUrlsHandler.urls)
    }

    fun isConsentEula(): Boolean {
        return applicationSettingUseCase.isConsentEula
    }

    /**
     * This writes through the same settings use case that isConsentEula reads, so a later boot can
     * skip the consent dialog.
     */
    fun onConsentEula() {
        applicationSettingUseCase.saveIsConsentEula(true)
    }
}
