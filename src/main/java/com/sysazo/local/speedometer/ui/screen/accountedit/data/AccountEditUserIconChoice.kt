/*
 * Lists the choices offered for the account icon and pairs each with a string label and a
 * drawable. CANCEL uses the shared cancel string instead of a screen-specific one.
 */
package com.sysazo.local.speedometer.ui.screen.accountedit.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysazo.local.speedometer.R

enum class AccountEditUserIconChoice(@StringRes val displayResId: Int, @DrawableRes val iconResId: Int) {
    SET_FROM_CAMERA(R.string.account_edit_user_icon_choice_set_from_camera, R.drawable.icon_camera),
    SET_FROM_PHOTO_LIBRARY(R.string.account_edit_user_icon_choice_set_from_photo_library, R.drawable.icon_photo),
    DELETE(R.string.account_edit_user_icon_choice_delete, R.drawable.icon_delete),
    CANCEL(R.string.cancel, R.drawable.icon_close)
}
