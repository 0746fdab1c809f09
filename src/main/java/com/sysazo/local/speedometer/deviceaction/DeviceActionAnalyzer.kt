package com.sysazo.local.speedometer.deviceaction

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sysazo.local.speedometer.deviceaction.actionitem.AccountDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.BackDeviceAction
import com.sysazo.local.speedometer.deviceaction.actionitem.ChargeDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.ChargePageDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.DeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.LogDetailDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.LogListDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.LogPlaybackDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.LoginDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.OpenBrowserDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.RestoreDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.SettingColorDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.SettingDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.TopDeviceActionItem
import com.sysazo.local.speedometer.deviceaction.actionitem.WebViewDeviceActionItem

class DeviceActionAnalyzer {
    companion object {
        /**
         * Scheme for device action URIs, matching the prefix that convertToAnalyzableUri rewrites.
         */
        const val DEVICE_TAG_SCHEME = "device"
        const val MAIL_SCHEME = "mailto"
        /**
         * Intent extra key, checked before the intent data in the Intent overload.
         */
        private const val FCM_PUSH_KEY = "firebaseUrl"

        fun createDeviceActionItem(
            url: String,
            activity: Activity?,
            requestNavigate: (String) -> Unit,
            requestBack: () -> Unit
        ): DeviceActionItem? {
            val renamedUrl = url.replace("speedometer://", "")
            val uri = Uri.parse(renamedUrl)
            return createDeviceActionItem(uri, activity, requestNavigate, requestBack)
        }

        fun createDeviceActionItem(
            uri: Uri,
            activity: Activity?,
            requestNavigate: (String) -> Unit,
            requestBack: () -> Unit
        ): DeviceActionItem? {
            // Must run before the tag lookup, because a device: URI parses as opaque and has no
            // authority.
            val convertedUri = convertToAnalyzableUri(uri)
            // A null authority is passed to the lookup as an empty string.
            val tag = DeviceActionTag.findByTag(convertedUri.authority.orEmpty())
            // The branches build items from different inputs. Web view gets the navigate callback.
            // Browser, charge, login and restore get the activity, which may be null. Back gets
            // only the back callback.
            return when(tag) {
                DeviceActionTag.NATIVE_CONTENTS -> createNativeContentsDeviceActionItem(convertedUri, requestNavigate)
                DeviceActionTag.NEW_WEB_VIEW -> WebViewDeviceActionItem(convertedUri, requestNavigate)
                DeviceActionTag.OPEN_BROWSER -> OpenBrowserDeviceActionItem(convertedUri, activity)
                DeviceActionTag.CHARGE -> ChargeDeviceActionItem(convertedUri, activity)
                DeviceActionTag.LOGIN -> LoginDeviceActionItem(convertedUri, activity)
                DeviceActionTag.RESTORE -> RestoreDeviceActionItem(convertedUri, activity)
                DeviceActionTag.BACK -> BackDeviceAction(requestBack)
                else -> null
            }
        }

        fun createDeviceActionItem(
            intent: Intent,
            activity: Activity?,
            requestNavigate: (String) -> Unit,
            requestBack: () -> Unit
        ): DeviceActionItem? {
            // The firebaseUrl extra takes priority over the intent data, and with neither no item
            // is built.
            val url = intent.getStringExtra(FCM_PUSH_KEY) ?: intent.data?.toString()
            val urlStr = url ?: return null
            // Goes through the String overload so that both sources get the prefix stripped.
            return createDeviceActionItem(urlStr, activity, requestNavigate, requestBack)
        }

        // Makes "device:" URIs hierarchical so the tag can be read as the authority
        private fun convertToAnalyzableUri(uri: Uri): Uri {
            val renamedUrl = uri.toString().replace("device:", "device://")
            return Uri.parse(renamedUrl)
        }

        private fun createNativeContentsDeviceActionItem(
            uri: Uri,
            requestNavigate: (String) -> Unit,
        ): DeviceActionItem? {
            // A missing page parameter becomes an empty string, which matches no page and so
            // yields null.
            val pageTag = uri.getQueryParameter(DeviceActionParameter.PAGE.parameter).orEmpty()
            // Only the log detail and log playback items also receive the URI.
            return when (DeviceActionNativeContentsPage.findByPage(pageTag)) {
                DeviceActionNativeContentsPage.TOP -> TopDeviceActionItem(requestNavigate)
                DeviceActionNativeContentsPage.LOG_LIST -> LogListDeviceActionItem(requestNavigate)
                DeviceActionNativeContentsPage.LOG_DETAIL -> LogDetailDeviceActionItem(uri, requestNavigate)
                DeviceActionNativeContentsPage.LOG_PLAYBACK -> LogPlaybackDeviceActionItem(uri, requestNavigate)
                DeviceActionNativeContentsPage.ACCOUNT -> AccountDeviceActionItem(requestNavigate)
                DeviceActionNativeContentsPage.SETTING -> SettingDeviceActionItem(requestNavigate)
                DeviceActionNativeContentsPage.SETTING_COLOR -> SettingColorDeviceActionItem(requestNavigate)
                DeviceActionNativeContentsPage.CHARGE -> ChargePageDeviceActionItem(requestNavigate)
                else -> null
            }
        }
    }
}
