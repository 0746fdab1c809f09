package com.sysazo.local.components.state

/**
 * ナビの状態
 */
enum class NaviStateType {
    /**
     * Modelled by TrackingMapState and FollowNaviState respectively.
     */
    TRACKING_MAP, // 地図追従
    FOLLOW_NAVIGATION_MAP // フォローナビ
}
