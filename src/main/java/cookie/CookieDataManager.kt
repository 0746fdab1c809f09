package cookie

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Cookie bookkeeping for request headers; the instance serves as the lock around cookie updates.
 */
class CookieDataManager {

    companion object {
        /**
         * Epoch millis of a Set-Cookie expires date in RFC 1123 form, for example
         * "Wed, 21 Oct 2015 07:28:00 GMT". Throws ParseException for any other form.
         */
        @JvmStatic
        fun parseExpires(expires: String): Long {
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT")
            return format.parse(expires.trim())!!.time
        }
    }
}
