package com.sysazo.local.data.setting

import androidx.annotation.StringRes
import com.sysazo.local.data.R
import java.util.Locale

/**
 * アプリの表示言語。
 * @param code 保存に使うキー
 * @param locale 画面に適用するロケール
 */
enum class AppLanguage(
    val code: String,
    val locale: Locale,
    @StringRes val nameResId: Int,
) {
    JA(
        code = "ja",
        locale = Locale.JAPAN,
        nameResId = R.string.app_language_ja
    ),
    EN(
        code = "en",
        locale = Locale.US,
        nameResId = R.string.app_language_en
    );

    companion object {
        // Falls back to EN when no language has the given code
        fun findByCode(targetCode: String): AppLanguage = entries.find { it.code == targetCode } ?: EN
    }
}
