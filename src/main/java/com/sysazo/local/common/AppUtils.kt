package com.sysazo.local.common

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import java.util.Date

object AppUtils {

    /**
     * アプリを最初にインストールした日時。取得できない場合はnull。
     */
    fun installDate(context: Context): Date? = try {
        Date(context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * 接続中の通信事業者名。SIMがない場合などは空文字。
     */
    fun carrierApn(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkOperatorName
            .orEmpty()
}
