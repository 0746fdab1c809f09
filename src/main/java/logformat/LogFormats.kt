package logformat

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared formatting of the positioning log files.
 */
object LogFormats {
    /**
     * The leading time columns of each log line: year,month,day,hour,min,sec,msec.
     */
    @JvmField
    val timestampFormatter = SimpleDateFormat("yyyy,MM,dd,HH,mm,ss,SSS", Locale.US)

    @JvmStatic
    inline fun LOGW(message: () -> String) {
        Log.w("SelroRix", message())
    }
}
