package com.sysazo.local.data.ad

import androidx.annotation.DimenRes
import com.google.android.gms.ads.AdSize
import com.sysazo.local.data.R

/**
 * 広告のサイズ種別。
 * @param adSize 広告SDKに渡すサイズ
 * @param heightResId 広告枠の高さ。全画面広告はnull
 */
enum class AdSizeType(
    val adSize: AdSize,
    @DimenRes val heightResId: Int?,
) {
    BANNER(AdSize.BANNER, R.dimen.ad_banner_height),
    MEDIUM_RECTANGLE(AdSize.MEDIUM_RECTANGLE, R.dimen.ad_medium_rectangle_height),
    FULL_SCREEN(AdSize.INVALID, null),
}
