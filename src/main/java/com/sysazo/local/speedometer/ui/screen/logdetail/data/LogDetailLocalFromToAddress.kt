/*
 * Builds display strings for a trip's start, end and title from two-part address pieces by filling
 * them into string resources. Each method returns null when a part it needs is missing.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail.data

import android.content.Context
import com.sysazo.local.speedometer.R

data class LogDetailLocalFromToAddress(
    val from1: String? = null,
    val from2: String? = null,
    val to1: String? = null,
    val to2: String? = null,
) {
    /**
     * Both parts must be non-empty, because an empty string counts as missing, so a half-known
     * address yields null rather than partial text.
     */
    fun createFromAddressString(context: Context): String? {
        return if (from1.isNullOrEmpty() || from2.isNullOrEmpty()) {
            null
        } else {
            context.getString(R.string.log_detail_address_format, from1, from2)
        }
    }

    fun createToAddressFormattedString(context: Context): String? {
        return if (to1.isNullOrEmpty() || to2.isNullOrEmpty()) {
            null
        } else {
            context.getString(R.string.log_detail_address_format, to1, to2)
        }
    }

    /**
     * Picks the title by comparing parts. For example, from1 A and to1 B give the title format (A,
     * B). With the same from1 and different from2, the arguments are (from1+from2, to2). If
     * everything is equal, the around format is used. A null part that the chosen branch needs
     * gives null.
     */
    fun createTitleString(context: Context): String? {
        return when {
            from1 != to1 -> {
                if (from1 == null || to1 == null) {
                    null
                } else {
                    context.getString(R.string.log_detail_title_format, from1, to1)
                }
            }

            from1 == to1 && from2 != to2 -> {
                if (from1 == null || from2 == null || to2 == null) {
                    null
                } else {
                    context.getString(R.string.log_detail_title_format, from1 + from2, to2)
                }
            }

            from1 != null && from2 != null -> {
                context.getString(R.string.log_detail_title_with_around_format, from1 + from2)
            }

            else -> null
        }
    }
}
