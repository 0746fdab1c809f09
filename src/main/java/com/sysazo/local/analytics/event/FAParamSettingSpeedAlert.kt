/*
 * Holds the label strings for the speed-over alert settings: vibration on or off, the alert sound
 * type, the spoken-alert threshold, the display threshold, and vehicle type. Each selectable value
 * has its own constant, so a new option needs a new label here.
 */
package com.sysazo.local.analytics.event

/**
 * スピード超過設定
 */
object FAParamSettingSpeedAlert {
    const val SCREEN_NAME = "スピード超過設定"
    const val EVENT_CHANGE_VIBRATION_ON = "バイブレーションをONに変更"
    const val EVENT_CHANGE_VIBRATION_OFF = "バイブレーションをOFFに変更"

    // 速度超過音の種類
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_SOUND_TYPE_ALARM = "速度超過音を警告音に変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_SOUND_TYPE_UTTERANCE = "速度超過音を発話に変更"

    // 速度超過発話の判定速度
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_0KPH = "速度超過発話+0km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_5PERCENT = "速度超過発話+5%に変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_10KPH = "速度超過発話+10km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_10PERCENT = "速度超過発話+10%に変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_15KPH = "速度超過発話+15km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_15PERCENT = "速度超過発話+15%に変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_20KPH = "速度超過発話+20km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_30KPH = "速度超過発話+30km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_ANNOUNCE_THRESHOLD_OFF = "速度超過発話OFFに変更"

    // 速度超過表示の判定速度
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_0KPH = "速度超過表示+0km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_5PERCENT = "速度超過表示+5%に変更"
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_10KPH = "速度超過表示+10km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_10PERCENT = "速度超過表示+10%に変更"
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_15KPH = "速度超過表示+15km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_15PERCENT = "速度超過表示+15%に変更"
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_20KPH = "速度超過表示+20km/hに変更"
    const val EVENT_CHANGE_SPEED_OVER_THRESHOLD_OFF = "速度超過表示OFFに変更"

    // 車種
    const val EVENT_CHANGE_CAR_TYPE_NORMAL = "車種を普通車に変更"
    const val EVENT_CHANGE_CAR_TYPE_TRUCK = "車種をトラックに変更"
    const val EVENT_CHANGE_CAR_TYPE_SCOOTER = "車種を原付に変更"
}
