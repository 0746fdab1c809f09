/*
 * Forwards each message unchanged to the snackbar function supplied at construction.
 */
package com.sysazo.local.speedometer.activity.root.navigation

/**
 * スナックバー表示アクション.
 *
 * @property snack スナックバー表示関数
 */
class LogDetailSnackAction(private val snack: (String) -> Unit) : (String) -> Unit {
    override fun invoke(message: String) {
        snack.invoke(message)
    }
}
