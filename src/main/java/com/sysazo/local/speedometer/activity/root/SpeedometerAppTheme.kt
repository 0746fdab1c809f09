/*
 * Wraps SpeedometerAppContent in the app's Theme, taking PaddingValues in the shape of a Scaffold
 * content lambda. All constructor values pass through unchanged. That includes the navigation
 * controller, view model, coroutine scope and scaffold state.
 */
package com.sysazo.local.speedometer.activity.root

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlinx.coroutines.CoroutineScope

/**
 * [SpeedometerApp]のテーマ設定
 */
private class SpeedometerAppTheme(
    private val navController: NavHostController,
    private val rootViewModel: RootViewModel,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val loadingMaskMessage: MutableState<String>,
    private val isShowLoadingMask: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(it: PaddingValues) {
        // The content is composed inside Theme, so any Theme values it reads are resolved within
        // this block.
        Theme {
            // The same MutableState objects are passed down, not copies, so writes to the message
            // or mask flag from either side are seen by both.
            SpeedometerAppContent(
                navController = navController,
                rootViewModel = rootViewModel,
                coroutineScope = coroutineScope,
                scaffoldState = scaffoldState,
                loadingMaskMessage = loadingMaskMessage,
                isShowLoadingMask = isShowLoadingMask,
            )
        }
    }
}
