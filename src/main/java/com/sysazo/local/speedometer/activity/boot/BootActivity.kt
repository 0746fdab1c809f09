/*
 * Launch activity that stores its intent on the application, initializes mobile ads and shows
 * BootScreen. The first BootScreen callback gets a boolean: true asks the view model to fetch an
 * app-open ad using the install date and opens RootActivity once it calls back, while false just
 * closes this activity. The second callback opens the market intent built from the object it
 * receives.
 */
package com.sysazo.local.speedometer.activity.boot

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.sysazo.local.ads.MobileAdsUtils
import com.sysazo.local.common.AppUtils
import com.sysazo.local.speedometer.SpeedometerApplication
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel

import dagger.hilt.android.AndroidEntryPoint

/** ブートアクティビティ */
@AndroidEntryPoint
class BootActivity : Hilt_BootActivity() {

    /**
     * viewModels() scopes both view models to this activity, so they survive configuration
     * changes.
     */
    private val viewModel: BootViewModel by viewModels()
    private val webViewViewModel: WebViewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as SpeedometerApplication).relativeIntent = intent

        MobileAdsUtils.initialize(this)

        setContent {
            BootScreen(
                viewModel,
                webViewViewModel,
                {
                    if (it) {
                        // RootActivity is started only from this completion callback, so it waits
                        // until the ad step reports back.
                        viewModel.fetchAppOpenAdIfNeed(AppUtils.installDate(this)) {
                            showRootActivity()
                        }
                    } else {
                        finish()
                    }
                },
                {
                    startActivity(it.createGoToMarketIntent())
                }
            )
        }
    }

    /** RootActivity表示 */
    private fun showRootActivity() {
        // finish() after starting removes the boot screen from the back stack, so Back from
        // RootActivity does not return here.
        Intent(this, RootActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .apply {
                startActivity(this)
            }
        finish()
    }
}
