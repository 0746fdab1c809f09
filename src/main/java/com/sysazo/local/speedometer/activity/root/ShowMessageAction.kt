/*
 * Shows a message as a snackbar from a plain (String) -> Unit callback. showSnackbar suspends, so
 * each call starts a coroutine in the given scope and returns at once.
 */
package com.sysazo.local.speedometer.activity.root

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * メッセージを表示する動作
 */
private class ShowMessageAction(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : (String) -> Unit {

    override fun invoke(message: String) {
        // Each message gets its own coroutine; SnackbarHostState shows one snackbar at a time, so
        // later messages wait until earlier ones are dismissed.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(message = message)
        }
    }
}
