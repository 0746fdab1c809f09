/*
 * Wraps a NavController as a no-argument function that pops the current destination off the back
 * stack.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.navigation.NavController

/**
 * 前画面へ戻るアクション.
 *
 * @property navController NavController
 */
class LogDetailBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
