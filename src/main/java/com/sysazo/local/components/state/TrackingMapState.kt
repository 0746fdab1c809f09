package com.sysazo.local.components.state

import android.content.Context
import com.sysazo.local.components.navi.NaviApis

/**
 * 地図追従状態
 */
class TrackingMapState(
    context: Context,
    naviState: NaviStateType,
    naviApis: NaviApis
) : AbstractNaviState(context, naviState, naviApis)
