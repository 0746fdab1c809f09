/*
 * Lists the log detail menu actions, each pairing a title string with an icon drawable.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysazo.local.speedometer.R

/**
 * values() returns EDIT_TITLE then DELETE, in declaration order.
 */
enum class LogDetailMenuItem(
    @StringRes val titleResId: Int, @DrawableRes val iconResId: Int
) {
    EDIT_TITLE(
        titleResId = R.string.log_detail_edit_title_dialog_title,
        iconResId = R.drawable.icon_edit
    ),
    DELETE(
        titleResId = R.string.log_detail_delete_dialog_title, iconResId = R.drawable.icon_delete
    )
}
