package app.poslog2

import android.content.Context
import com.sysazo.components.common.location.NTDatum
import java.io.File

/**
 * Settings of one positioning log session (message 0 of SelroRixController).
 *
 * @param clientName name of the service writing the log (e.g. "speedometer_android")
 * @param clientVersion id of the log's client; a blank id is replaced by a UUID kept in the
 * preferences
 */
class PosLogConfig(
    context: Context,
    @JvmField val environment: PosLogEnvironment,
    @JvmField val clientName: String,
    @JvmField val clientVersion: String,
) {
    /** Seconds between two sends of the queued entries. */
    @JvmField
    var sendIntervalSec: Int = 60

    /** Directory the entries are written to before they are sent. */
    @JvmField
    var savePath: String = File(context.filesDir, "selrorix").path

    /** Datum of the logged positions. */
    @JvmField
    var datum: NTDatum = NTDatum.TOKYO

    /** Largest log kept for upload in bytes; older entries are dropped beyond it. */
    @JvmField
    var maxLogBytes: Long = 3145728L
}
