package app.poslog

import com.sysazo.components.common.location.NTDatum

/** What a [PositionLogSender] needs to store and send the positioning log of one session. */
data class SendLogConfig(
    val baseUrl: String,
    val apiKey: String,
    val deviceId: String,
    val appName: String,
    val datumType: NTDatum,
    val uploadDirPath: String,
    val uploadMaxLogBytes: Long,
)
