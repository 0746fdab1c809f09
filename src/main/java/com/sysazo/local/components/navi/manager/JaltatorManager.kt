/*
 * Forwards GPS logging start, stop and state queries to the Libra service instance, and registers
 * a notification driver with the libra manager in init. When a start fails with NOT_READY, the
 * driver sets isRetry, and the next onReadyGpsLog starts logging once and clears the flag.
 * stopGpsLogging also clears the flag, so a pending retry is dropped after a stop. Each call does
 * nothing when no service instance is available.
 */
package com.sysazo.local.components.navi.manager

import com.sysazo.libra.core.LibraResultCode
import com.sysazo.local.components.navi.NaviContext
import com.sysazo.local.components.navi.api.JaltatorApi
import com.sysazo.local.components.navi.ext.getLibraServiceInstanceSafety
import com.sysazo.local.components.navi.manager.driver.JaltatorNotificationDriver

internal class JaltatorManager(naviContext: NaviContext) : AbstractManager(naviContext),
    JaltatorApi {

    /**
     * Set only by a NOT_READY start failure and consumed by the next onReadyGpsLog, so a retry
     * happens at most once per failure.
     */
    private var isRetry: Boolean = false

    private val jaltatorNotificationDriver: JaltatorNotificationDriver =
        createJaltatorNotificationManager()

    private fun createJaltatorNotificationManager() = object : JaltatorNotificationDriver {
        override fun onStartedGpsLogging() {

        }

        override fun onStoppedGpsLogging() {

        }

        override fun onFailedStartGpsLogging(error: Int) {
            when (error) {
                // Start is retried once onReadyGpsLog is notified
                LibraResultCode.NOT_READY -> isRetry = true

                else -> {}
            }
        }

        override fun onFailedStopGpsLogging(error: Int) {

        }

        override fun onReadyGpsLog() {
            // If the service instance is missing at this point, the retry is lost because the flag
            // is cleared anyway.
            if (isRetry) {
                getLibraServiceInstanceSafety()?.startGpsLogging()
                isRetry = false
            }
        }
    }

    override fun init() = naviContext.libraManager.setJaltatorNotificationDriver(
        driver = jaltatorNotificationDriver
    )

    /**
     * Reports false when no service instance is available, the same as when logging is stopped.
     */
    override val isDuringGpsLogging: Boolean
        get() = getLibraServiceInstanceSafety()?.isDuringGpsLogging() ?: false

    override fun startGpsLogging() {
        getLibraServiceInstanceSafety()?.startGpsLogging()
    }

    override fun stopGpsLogging() {
        getLibraServiceInstanceSafety()?.stopGpsLogging()
        isRetry = false
    }
}
