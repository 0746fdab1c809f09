/*
 * Hosts the speedometer's Compose UI in one activity. The activity applies the saved app language
 * to its base context, keeps the screen on, starts positioning in onCreate and stops it in
 * onDestroy. Camera and image-picker requests go through two activity-result launchers: the
 * caller's callback is stored in a field, invoked only with a non-null result, and then cleared.
 * All content is mirrored horizontally while the view model reports HUD mode.
 */
package com.sysazo.local.speedometer.activity.root

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import com.sysazo.local.ads.AppOpenAdManager
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.common.uuid.UuidUtils
import com.sysazo.local.components.ComponentsController
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.ext.hideNavigationBar
import com.sysazo.local.speedometer.ext.flipHorizontal
import com.sysazo.local.speedometer.ui.billing.BillingViewModel
import com.sysazo.service.SpeedometerMessagingService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RootActivity : Hilt_RootActivity() {
    companion object {
        private const val POSITIONING_LOG_SERVICE_NAME = "speedometer_android"
    }

    private val viewModel by viewModels<RootViewModel>()

    @Inject
    lateinit var componentsController: ComponentsController

    @Inject
    lateinit var appOpenAdManager: AppOpenAdManager

    var billingViewModel: BillingViewModel? = null

    /**
     * Each field holds at most one pending callback, so a second launch before the first result
     * arrives replaces the earlier callback.
     */
    private var onCapturedImage: ((Bitmap) -> Unit)? = null
    private var onSelectedImage: ((Uri) -> Unit)? = null

    /**
     * A cancelled pick yields a null uri, which skips the callback, but the callback is still
     * cleared.
     */
    private val selectImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onSelectedImage?.invoke(it) }
        onSelectedImage = null
    }
    /**
     * As with the picker, a null bitmap from a cancelled capture skips the callback and still
     * clears it.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
            bitmap?.let { onCapturedImage?.invoke(it) }
            onCapturedImage = null
        }

    fun launchCamera(
        onCaptured: (Bitmap) -> Unit,
    ) {
        onCapturedImage = onCaptured
        // TakePicturePreview needs no input, hence null.
        cameraLauncher.launch(null)
    }

    fun launchImageSelector(
        onSelected: (Uri) -> Unit,
    ) {
        onSelectedImage = onSelected
        selectImageLauncher.launch("image/*")
    }

    override fun attachBaseContext(newBase: Context) {
        // 設定されている言語でContextを更新
        val applicationSettingPref = ApplicationSettingPref(newBase)
        val currentAppLanguage = applicationSettingPref.getAppLanguage()
        // The Configuration is built fresh and given only a locale, so the derived context differs
        // from newBase in language alone.
        val config = Configuration()
        config.setLocale(currentAppLanguage.locale)
        // The locale has to be applied here, before any resources load, for every string to
        // resolve in the chosen language.
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavigationBar()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        SpeedometerMessagingService.fetchTopic(this)
        FirebaseAnalyticsUtils.initialize(this)
        componentsController.initializeMap(this)
        componentsController.initializeLogMap(this)
        viewModel.updateBootCount()
        viewModel.updateBootCountInCurrentVersion()
        setContent {
            // The state starts as false, so the content is not mirrored until the LiveData emits.
            val isHud by viewModel.isHudMode.observeAsState(false)
            Box(modifier = Modifier.fillMaxSize().flipHorizontal(isHud)) {
                SpeedometerApp(viewModel)
            }
        }
        val uuid = UuidUtils.getUniversallyUniqueId(application)
        // Positioning is started with the fixed service name and this device's id and runs until
        // onDestroy.
        viewModel.startPositioning(POSITIONING_LOG_SERVICE_NAME, uuid)
        viewModel.setUserProperty()
        appOpenAdManager.showAppOpenAdIfNeed(this)
    }

    override fun onDestroy() {
        // Positioning is stopped before super.onDestroy, while the view model is still reachable.
        viewModel.stopPositioning()
        super.onDestroy()
    }
}
