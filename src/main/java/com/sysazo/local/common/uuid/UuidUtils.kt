/*
 * Reads a UUID through ZipUtils using the identification string resource, and separately gathers
 * UUIDs exposed by other installed packages into a comma-separated buffer. load walks every
 * installed application, queries the uuid_integration content provider of each package under the
 * prefix, and takes column 1 of the first row. Packages whose provider does not resolve or denies
 * access are skipped, and empty values are not appended.
 */
package com.sysazo.local.common.uuid

import util.ZipUtils

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils
import com.sysazo.local.common.R

object UuidUtils {

    fun getUniversallyUniqueId(context: Context): String {
        return ZipUtils.fetchUuid(context, context.getString(R.string.identification))
    }

    fun load(context: Context) {
        ZipUtils.fetchUuid(context, context.getString(R.string.identification))
        val builder = StringBuilder()
        for (applicationInfo in context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            // Only packages under the com.sysazo prefix are queried.
            if (!applicationInfo.packageName.startsWith("com.sysazo")) {
                continue
            }
            try {
                val uri = Uri.parse("content://${applicationInfo.packageName}.uuid_integration/")
                // A null cursor means no provider resolved for that authority, so the package is
                // skipped.
                val cursor = context.contentResolver.query(uri, null, null, null, null) ?: continue
                var uuid = ""
                cursor.moveToFirst()
                if (cursor.count == 0) {
                    cursor.close()
                } else {
                    cursor.getInt(0)
                    uuid = cursor.getString(1)
                    cursor.moveToNext()
                    cursor.close()
                }
                if (!TextUtils.isEmpty(uuid)) {
                    builder.append(uuid)
                    builder.append(",")
                }
                cursor.close()
            } catch (e: SecurityException) {
                continue
            }
        }
        // The trailing comma is trimmed only when at least one package yielded a UUID.
        if (builder.isNotEmpty()) {
            // With UUIDs x and y the buffer goes from "x,y," to "x,y".
            HybridLoaderUtils.trimTrailingChars(1, builder)
        }
    }
}
