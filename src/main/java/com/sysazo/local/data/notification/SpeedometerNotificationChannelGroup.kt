/*
 * Lists notification channel groups by string ID and name resource, and the channel enum refers to
 * each group through its groupId.
 */
package com.sysazo.local.data.notification

import androidx.annotation.StringRes
import com.sysazo.local.data.DataResources

enum class SpeedometerNotificationChannelGroup(
    val groupId: String,
    @StringRes val groupNameResId: Int
) {
    /** お知らせに関する設定 */
    NOTICE("notice", DataResources.string.notification_group_name_notice),

    /** アプリ内に関する設定 */
    IN_APP("inapp", DataResources.string.notification_group_name_in_app),
}
