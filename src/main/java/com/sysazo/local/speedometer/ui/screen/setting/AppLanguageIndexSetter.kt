/*
 * Two-argument callback that stores each index it receives in a shared Ref.IntRef, so every holder
 * of that ref sees the new value; the string is ignored.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * 使用言語選択の index を保持する。
 */
internal class AppLanguageIndexSetter(
    private val selectAppLanguageIndex: Ref.IntRef,
) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(index: Int, unused: String) {
        selectAppLanguageIndex.element = index
    }
}
