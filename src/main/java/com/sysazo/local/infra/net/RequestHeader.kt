/*
 * Builds HTTP request header maps. A private common builder reads the device, app version, account
 * token, GPS sequence and notification values from the preference stores on every call.
 * contentsRequestHeader and mapRequestHeader each start from that fresh mutable map, add their own
 * keys and return it as a read-only Map. Content requests also carry the cookie value from
 * RequestHeaderManager when that value is non-null.
 */
package com.sysazo.local.infra.net

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils
import com.sysazo.local.common.AppUtils
import com.sysazo.local.common.R
import com.sysazo.local.common.uuid.UuidUtils
import com.sysazo.local.data.DateFormat
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.pref.DataSettingPref
import com.sysazo.local.infra.pref.DebugPref
import com.sysazo.local.infra.pref.UserInfoPref

import java.util.Date

class RequestHeader(
    private val requestHeaderManager: RequestHeaderManager,
    private val initializeData: RequestHeaderInitializeData,
    private val appPref: ApplicationSettingPref,
    private val authPref: AccountPref,
    private val dataPref: DataSettingPref,
    private val userPref: UserInfoPref,
    private val debugPref: DebugPref
) {

    /**
     * 共通
     */
    private fun commonRequestHeader(context: Context): HashMap<String, String> {
        // A new map is built on each call, so preference values reflect their state at request
        // time and the two public builders never share entries.
        val map = HashMap<String, String>()

        // default
        map["Accept-Encoding"] = "gzip,deflate"
        map["x-up-universally-uniqueid"] = UuidUtils.getUniversallyUniqueId(context)
        map["x-up-devcap-releaseversion"] = initializeData.version
        map["x-up-product"] = "speedometer"
        map["x-nt-platform"] = "android"
        map["x-up-device-sdk-version"] = Build.VERSION.RELEASE

        // AccountPref, UserInfoPrefから
        map["x-ntj-user-auth-token"] = authPref.get("x-ntj-user-auth-token")
        map["x-ntj-user-token-expires"] = authPref.get("x-ntj-user-token-expires")
        map["x-ntj-user-token-jti"] = authPref.get("x-ntj-user-token-jti")
        map["x-ntj-user-course-type"] = authPref.get("x-ntj-user-course-type")
        // The GPS sequence is the value RequestHeaderManager last stored from an x-ntj-gps-seq
        // response header.
        map["x-ntj-gps-seq"] = userPref.getGpsSeq()

        // 追加
        map["x-up-map-edition"] = "e3"
        map["x-up-notification-token"] = this.token()
        map["x-up-device-model"] = Build.MODEL
        map["x-ntj-user-payment-type"] = authPref.get("x-ntj-user-payment-type")
        map["x-up-devcap-install-time"] = installTime(context)
        map["x-ntj-user-nid"] = authPref.get("x-ntj-user-nid")

        return map

    }

    /**
     * GoogleのアカウントのHashCode
     * カンマ区切りの文字列として返す。
     */
    private fun googleAccount(context: Context): String {
        // A comma is appended after every account hash code, and the trailing text is trimmed only
        // when the builder is non-empty; with no com.google accounts the result is an empty
        // string.
        val builder = StringBuilder()
        val accounts: Array<Account> = AccountManager
            .get(context)
            .getAccountsByType("com.google")
        for (account in accounts) {
            builder.append(account.hashCode()).append(",")
        }
        if (0 < builder.length) {
            HybridLoaderUtils.trimTrailingChars(1, builder)
        }
        return builder.toString()
    }

    /**
     * インストール日
     */
    private fun installTime(context: Context): String {
        // firstInstallTime holds epoch milliseconds of the first install; it is wrapped in a Date
        // and formatted with DateFormat.DATE_TIME_MINUTE.
        val info: PackageInfo = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_META_DATA)

        val time = info.firstInstallTime
        return DateFormat.DATE_TIME_MINUTE.toString(Date(time))
    }

    private fun jaltaTor(): String {
        // Sends "on" or "off" depending on the location-information data setting.
        return if (dataPref.isLocationInformation()) "on" else "off"
    }

    private fun token(): String {
        return appPref.getNotificationToken()
    }

    fun contentsRequestHeader(context: Context): Map<String, String> {
        val map = commonRequestHeader(context)

        // The display size type comes from an integer resource, so its value can differ between
        // resource configurations.
        map["x-up-devcap-displaysize-type"] =
            context.resources.getInteger(R.integer.display_size_type).toString()
        map["x-up-devcap-apn"] = AppUtils.carrierApn(context)
        map["x-ntj-jaltator"] = jaltaTor()
        // The NTCookie header is added only when RequestHeaderManager returns a non-null value.
        requestHeaderManager.NTCookie?.also { map["NTCookie"] = it }

        return map
    }

    fun mapRequestHeader(context: Context): Map<String, String> {
        val map = commonRequestHeader(context)

        // Map requests add a fixed density and map pattern on top of the common headers.
        map["x-up-devcap-density"] = "1.0f"
        map["x-up-map-pattern"] = "3.0"

        return map
    }
}
