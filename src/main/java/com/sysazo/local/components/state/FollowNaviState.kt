package com.sysazo.local.components.state

import android.content.Context
import com.sysazo.local.components.navi.NaviApis

/**
 * フォローナビ状態
 */
class FollowNaviState(
    context: Context,
    naviState: NaviStateType,
    naviApis: NaviApis
) : AbstractNaviState(context, naviState, naviApis)
