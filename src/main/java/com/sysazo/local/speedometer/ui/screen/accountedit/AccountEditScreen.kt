/*
 * Renders the account edit screen: the user icon, a name field, save and cancel buttons and a
 * footer ad banner, all driven by LiveData from AccountEditViewModel that is observed as Compose
 * state. Tapping the icon sets a local flag that shows a selection dialog built from every
 * AccountEditUserIconChoice. Choosing camera or photo library hands off to RootActivity. Name
 * edits go to viewModel.onNameChanged. Save calls viewModel.save with onDismiss as its completion,
 * while the back and negative actions dismiss directly.
 */
package com.sysazo.local.speedometer.ui.screen.accountedit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.data.ListItemData
import com.sysazo.local.speedometer.data.ToolbarButton
import com.sysazo.local.speedometer.ext.contentBackground
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.Center
import com.sysazo.local.speedometer.ui.common.HorizontalDivider
import com.sysazo.local.speedometer.ui.common.PositiveNegativeButton
import com.sysazo.local.speedometer.ui.common.SelectListDialog
import com.sysazo.local.speedometer.ui.common.ToolbarScreen
import com.sysazo.local.speedometer.ui.screen.accountedit.data.AccountEditUserIconChoice
import com.sysazo.local.speedometer.ui.screen.accountedit.widget.AccountEditNameWidget
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun AccountEditScreen(
    viewModel: AccountEditViewModel,
    onDismiss: () -> Unit
) {
    // The initial values apply until each LiveData emits, so the first frame shows an empty name
    // and the default icon, and the ad stays hidden.
    val userName by viewModel.userName.observeAsState("")
    val userIconUrl by viewModel.userIconUrl.observeAsState("")
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)
    // Because the flag uses remember rather than rememberSaveable, it survives recomposition but
    // resets to closed when the composition is recreated, for example on a configuration change.
    var openUserIconSettingDialog by remember { mutableStateOf(false) }
    ToolbarScreen(
        modifier = Modifier.contentBackground(),
        title = stringResource(R.string.account_edit_title),
        leftButton = ToolbarButton(
            icon = painterResource(R.drawable.arrow_back),
            action = onDismiss
        ),

        ) {
        Column {
            // imePadding applies only to this inner column, so the icon, name field and buttons
            // move up above the soft keyboard while the banner stays outside it.
            Column(modifier = Modifier.fillMaxWidth().imePadding()) {
                HorizontalDivider()
                Center {
                    // Any non-empty URL is loaded by Coil at its original size, then cropped and
                    // clipped to a circle of the fixed icon dimension. An empty URL falls back to
                    // the bundled default image.
                    Image(
                        painter = if (userIconUrl.isNotEmpty()) {
                            rememberImagePainter(
                                data = userIconUrl,
                                builder = { size(OriginalSize) }
                            )
                        } else {
                            painterResource(R.drawable.account_image_default)
                        },
                        modifier = Modifier
                            .padding(vertical = Theme.sizes.large)
                            .size(dimensionResource(R.dimen.account_edit_icon_size))
                            .clip(CircleShape)
                            .clickable { openUserIconSettingDialog = true },
                        contentScale = ContentScale.Crop
                    )
                }

                HorizontalDivider()

                // Each change is forwarded to the view model, and the field shows whatever
                // userName LiveData emits back, so the view model owns the text.
                AccountEditNameWidget(
                    modifier = Modifier
                        .fillMaxWidth(),
                    userName = userName,
                    onNameChanged = viewModel::onNameChanged
                )

                HorizontalDivider()
                // The positive action saves and passes onDismiss as the finished callback, so the
                // screen closes only when save invokes it. The negative action closes the screen
                // without saving.
                PositiveNegativeButton(
                    modifier = Modifier.padding(
                        horizontal = Theme.sizes.medium,
                        vertical = Theme.sizes.large,
                    ),
                    positiveText = stringResource(R.string.account_edit_save),
                    onPositive = {
                        viewModel.save(
                            finished = onDismiss
                        )
                    },
                    onNegative = onDismiss
                )
            }
            // The banner's visibility follows isShowAd, and the HUD mode flag is passed through to
            // the banner.
            AdBannerWidget(
                unitId = AdUnitId.ACCOUNT_EDIT_FOOTER,
                isShow = isShowAd,
                isHudMode = isHudMode
            )
        }
    }

    // The safe cast yields null when the hosting activity is not a RootActivity. In that case both
    // launch calls are skipped, and a selection only closes the dialog.
    val activity = LocalContext.current.getActivity() as? RootActivity
    // Dialog
    SelectListDialog(
        isShow = openUserIconSettingDialog,
        title = stringResource(R.string.account_edit_user_icon_title),
        itemList = AccountEditUserIconChoice.values().map { icon ->
            ListItemData(
                title = stringResource(icon.displayResId),
                iconResId = icon.iconResId,
            )
        },
        onSelected = { index, _ ->
            when (AccountEditUserIconChoice.values().getOrNull(index)) {
                // The index maps back to the enum because the item list was built from values() in
                // the same order. For example, index 1 is values()[1]. An out-of-range index gives
                // null from getOrNull and falls to the else branch.
                AccountEditUserIconChoice.SET_FROM_CAMERA -> {
                    // The dialog flag is cleared after this call returns, so the dialog closes
                    // whether or not a launch happens.
                    activity?.launchCamera { }
                }
                AccountEditUserIconChoice.SET_FROM_PHOTO_LIBRARY -> {
                    activity?.launchImageSelector { }
                }
                else -> Unit
            }
            openUserIconSettingDialog = false
        },
        onTouchOutside = {
            openUserIconSettingDialog = false
        },
    )
}
