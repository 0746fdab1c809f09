/*
 * Builds the root Compose screen of the speedometer activity: it turns the root view model's
 * LiveData into state, waits until all four permission flags have arrived, then lays out a
 * scaffold holding the navigation host and the menu, side by side in landscape and stacked in
 * portrait. Alongside that it composes the loading mask, dialogs, opening panel and permission
 * widgets, each driven by a view-model flag and closed by calling back into the view model. Menu
 * taps go through navigateToTopPage, which records the page in the view model before navigating.
 * On resume, an intent held by the application is consumed once and passed to deviceActionEffect
 * with the navigation controller.
 */
package com.sysazo.local.speedometer.activity.root

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import com.sysazo.local.data.openingpanel.OpeningPanel
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.SpeedometerApplication
import com.sysazo.local.speedometer.activity.root.navigation.Destination
import com.sysazo.local.speedometer.activity.root.navigation.SpeedometerNavHost
import com.sysazo.local.data.Product
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ext.runCatchNavigate
import com.sysazo.local.speedometer.ext.toAppSettings
import com.sysazo.local.speedometer.ui.common.LifecycleComposable
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.menu.MenuWidget
import com.sysazo.local.speedometer.ui.openingpanel.OpeningPanelWidget
import com.sysazo.local.speedometer.ui.permission.location.LocationPermissionWidget
import com.sysazo.local.speedometer.ui.permission.notification.NotificationPermissionWidget
import com.sysazo.local.speedometer.ui.promotereview.PromoteReviewDialog
import com.sysazo.local.speedometer.ui.theme.Theme
import com.sysazo.local.speedometer.ui.versionpu.VersionUpPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun SpeedometerApp(
    rootViewModel: RootViewModel,
) {
    // The controller is remembered, so the back stack survives recomposition. It is shared by the
    // nav host, the menu navigation and the opening panel.
    val navController: NavHostController = rememberNavController()
    // Each LiveData is read with a default used until its first value arrives. The dialog flags
    // start false, so nothing pops up early. The permission flags start null.
    val isShowBecameNonMemberDialog: Boolean by rootViewModel.isShowBecameNonMember.observeAsState(false)
    val openingPanel: OpeningPanel? by rootViewModel.openingPanel.observeAsState(null)
    val isShowVersionUpPopupDialog: Boolean by rootViewModel.isShowVersionUpPopup.observeAsState(false)
    val isShowPromoteReviewDialog: Boolean by rootViewModel.isShowPromoteReviewDialog.observeAsState(false)
    val isHudMode: Boolean by rootViewModel.isHudMode.observeAsState(false)
    val isShowLocationPermission: Boolean? by rootViewModel.isShowLocationPermission.observeAsState(null)
    val isResetLocationPermissionFlag: Boolean? by rootViewModel.isResetLocationPermissionFlag.observeAsState(null)
    val isShowNotificationPermission: Boolean? by rootViewModel.isShowNotificationPermission.observeAsState(null)
    val isResetNotificationPermissionFlag: Boolean? by rootViewModel.isResetNotificationPermissionFlag.observeAsState(null)
    // These three values live only in this composition, not in the view model, so they reset when
    // the composable leaves the tree.
    var isShowLocationPermissionDeniedDialog: Boolean by remember { mutableStateOf(false) }
    var isShowLoadingMask: Boolean by remember { mutableStateOf(false) }
    var loadingMaskMessage: String by remember { mutableStateOf("") }
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val context: Context = LocalContext.current
    // The safe cast yields null when the context's activity is not a RootActivity, so every later
    // use of activity is null-checked.
    val activity: RootActivity? = context.getActivity() as? RootActivity

    // Nothing is shown until all permission states are known
    val isShownLocationPermission: Boolean = isShowLocationPermission ?: return
    val isResetLocationPermission: Boolean = isResetLocationPermissionFlag ?: return
    val isShownNotificationPermission: Boolean = isShowNotificationPermission ?: return
    val isResetNotificationPermission: Boolean = isResetNotificationPermissionFlag ?: return
    // A plain cast, so it throws if the application class is anything other than
    // SpeedometerApplication. It is used here only to read and clear relativeIntent.
    val application: SpeedometerApplication = context.applicationContext as SpeedometerApplication

    fun navigateToTopPage(destination: Destination) {
        // The menu marks the tapped page as open.
        rootViewModel.setCurrentPageDestination(destination)
        // Navigation is skipped when the current route already equals the destination name, so
        // tapping the open page does not push a copy. For example, tapping Log List while on
        // LOG_LIST only updates the view model.
        if (navController.currentDestination?.route != destination.name) {
            val route: String = when (destination) {
                // The member page takes an argument in its route. From the menu it is always
                // opened with false, giving "MEMBER/false".
                Destination.MEMBER -> "${Destination.MEMBER}/false"
                else -> destination.name
            }
            // popUpTo("SPEEDOMETER") removes the entries above the speedometer page before
            // pushing. Moving between top pages therefore leaves at most the speedometer page
            // beneath the new one.
            navController.runCatchNavigate(route, navOptions { popUpTo("SPEEDOMETER") })
        }
    }

    LifecycleComposable(
        onResume = {
            val relativeIntent: Intent? = application.relativeIntent
            if (relativeIntent != null) {
                // The pending intent is taken here, so it is acted on once, not on every resume. It
                // is posted past the current frame: the NavHost sets its graph only when the
                // Scaffold content is measured, after this first resume is replayed.
                application.relativeIntent = null
                // viewModelScope outlives this composition, so the launched work is not cancelled
                // by recomposition or by the composable leaving the tree. Only clearing the view
                // model cancels it.
                rootViewModel.viewModelScope.launch(Dispatchers.Main) {
                    deviceActionEffect(relativeIntent, activity, navController)
                }
            }
        },
    )

    Theme {
        Scaffold(
            scaffoldState = scaffoldState,
        ) {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in the
            // composition's coroutine scope instead of blocking the caller.
            val snack: (String) -> Unit = { message ->
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message)
                }
            }
            // The message is stored in state so the mask text below recomposes with it.
            val showLoadingMask: (String) -> Unit = { message ->
                loadingMaskMessage = message
                isShowLoadingMask = true
            }
            // Only the flag is cleared. The last message stays set, so the text remains visible
            // while the mask fades out.
            val hideLoadingMask: () -> Unit = { isShowLoadingMask = false }
            // Both layouts receive the same callbacks and differ only in where the menu sits, so
            // the navigation and mask logic is written once here.
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ScreenBaseLandscape(
                    navController,
                    rootViewModel,
                    { navigateToTopPage(it) },
                    snack,
                    showLoadingMask,
                    hideLoadingMask,
                )
            } else {
                ScreenBasePortrait(
                    navController,
                    rootViewModel,
                    { navigateToTopPage(it) },
                    snack,
                    showLoadingMask,
                    hideLoadingMask,
                )
            }
        }
        // The mask covers the full size in half-transparent black and shows the text passed to
        // showLoadingMask while isShowLoadingMask is true.
        AnimatedVisibility(
            visible = isShowLoadingMask,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = loadingMaskMessage, color = Color.White)
            }
        }
        // Visible while the view model reports the became-non-member flag. The positive action
        // asks the view model to close it.
        SimpleMessageDialog(
            isShow = isShowBecameNonMemberDialog,
            message = stringResource(id = R.string.became_non_member_dialog_message),
            negativeText = null,
            onPositive = { rootViewModel.onCloseBecameNonMemberDialog() },
        )
        // The snack lambda is local to the Scaffold content, so this dialog gets its own copy that
        // shows a snackbar on the same scaffold state.
        PromoteReviewDialog(
            isShowPromoteReviewDialog,
            { message: String ->
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message)
                }
            },
            { rootViewModel.closePromoteReviewDialog() },
        )
        // Going to the store and dismissing both close the popup through the view model, so the
        // popup does not reappear on the next recomposition.
        VersionUpPopup(
            isShow = isShowVersionUpPopupDialog,
            onClickGoToStore = {
                activity?.startActivity(Product.SPEED_METER.createGoToMarketIntent())
                rootViewModel.onCloseVersionUpPopupDialog()
            },
            onDismiss = { rootViewModel.onCloseVersionUpPopupDialog() },
        )
        // Composed only while the view model holds a panel. A navigation request from the panel
        // navigates first and then clears the panel.
        openingPanel?.let { panel ->
            OpeningPanelWidget(
                requestHeaderMap = rootViewModel.requestHeader.contentsRequestHeader(LocalContext.current),
                openingPanel = panel,
                isHudMode = isHudMode,
                onClickClose = { rootViewModel.onCloseOpeningPanel() },
                onRequestNavigate = { destination ->
                    navController.runCatchNavigate(destination)
                    rootViewModel.onCloseOpeningPanel()
                },
            )
        }
        // API 33 (TIRAMISU) is where notification permission becomes a runtime request. `&&` binds
        // tighter than `||`, so the widget shows on the first boot, or later only when both the
        // shown and reset flags are true. For example, bootCount 3 with shown true and reset false
        // hides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && (rootViewModel.bootCount == 1 || isShownNotificationPermission && isResetNotificationPermission)
        ) {
            // createWidget records that the request was shown, and finishWidget clears the reset
            // flag. After the first boot, clearing the reset flag makes the condition above false,
            // and the widget leaves on the next recomposition.
            NotificationPermissionWidget(
                resetFrag = isResetNotificationPermission,
                createWidget = { rootViewModel.saveShowNotificationPermission(true) },
                finishWidget = { rootViewModel.saveResetNotificationPermission(false) }
            )
        }
        // This uses the same first-boot-or-shown-and-reset rule as notifications, with no API
        // level check.
        if (rootViewModel.bootCount == 1 || isShownLocationPermission && isResetLocationPermission) {
            LocationPermissionWidget(
                resetFrag = isResetLocationPermission,
                createWidget = { rootViewModel.saveShowLocationPermission(true) },
                finishWidget = { rootViewModel.saveResetLocationPermission(false) },
                onGranted = {
                    rootViewModel.stopPositioning()
                    rootViewModel.startPositioning()
                },
            )
        }
        // The positive action opens the app's settings screen. The negative action hides the
        // dialog and finishes the activity, so the app closes when the user declines.
        SimpleMessageDialog(
            isShowLocationPermissionDeniedDialog,
            false,
            title = stringResource(id = R.string.permission_denied_dialog_title),
            message = stringResource(id = R.string.permission_denied_dialog_message),
            positiveText = stringResource(id = R.string.setting),
            onPositive = { activity?.toAppSettings() },
            onNegative = {
                isShowLocationPermissionDeniedDialog = false
                activity?.finish()
            },
        )
    }
}

@Composable
private fun ScreenBaseLandscape(
    navController: NavHostController,
    rootViewModel: RootViewModel,
    onClickNavigateToTopPage: (Destination) -> Unit,
    snack: (String) -> Unit,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit,
) {
    // The nav host has weight 1f, so the Row measures the menu first and gives the nav host the
    // remaining width. The menu ends up at the right edge, filling the height.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.background),
    ) {
        SpeedometerNavHost(
            navController,
            Modifier
                .fillMaxHeight()
                .weight(1f),
            rootViewModel,
            { snack(it) },
            { showLoadingMask(it) },
            hideLoadingMask,
        )
        // Each of the four menu callbacks maps to one top page through navigateToTopPage. The
        // member state from the account use case is passed alongside.
        MenuWidget(
            Modifier.fillMaxHeight(),
            rootViewModel,
            rootViewModel.accountUseCase.isMember,
            { onClickNavigateToTopPage(Destination.SPEEDOMETER) },
            { onClickNavigateToTopPage(Destination.LOG_LIST) },
            { onClickNavigateToTopPage(Destination.ACCOUNT) },
            { onClickNavigateToTopPage(Destination.MEMBER) },
        )
    }
}

@Composable
private fun ScreenBasePortrait(
    navController: NavHostController,
    rootViewModel: RootViewModel,
    onClickNavigateToTopPage: (Destination) -> Unit,
    snack: (String) -> Unit,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit,
) {
    // This is the portrait counterpart. The weighted nav host takes the height left after the
    // menu, which sits at the bottom at full width.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.background),
    ) {
        SpeedometerNavHost(
            navController,
            Modifier
                .fillMaxWidth()
                .weight(1f),
            rootViewModel,
            { snack(it) },
            { showLoadingMask(it) },
            hideLoadingMask,
        )
        MenuWidget(
            Modifier.fillMaxWidth(),
            rootViewModel,
            rootViewModel.accountUseCase.isMember,
            { onClickNavigateToTopPage(Destination.SPEEDOMETER) },
            { onClickNavigateToTopPage(Destination.LOG_LIST) },
            { onClickNavigateToTopPage(Destination.ACCOUNT) },
            { onClickNavigateToTopPage(Destination.MEMBER) },
        )
    }
}
