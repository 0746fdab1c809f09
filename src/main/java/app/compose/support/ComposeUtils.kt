package app.compose.support

import java.util.Locale
import app.render.gl.FrameBuffer
import app.render.gl.FramebufferTarget

abstract class ComposeUtils {

    companion object {
        /**
         * Extract the value portion given a cookie header aka: ("ABDJKSWH=token") returns ("token")
         *
         * @param header the value of a cookie header.
         * @param cookieKey the cookie to extract the value of.
         * @return the value of a cookie key aka: ("ABDJKSWH=TOKEN; Path=/;)
         * returns ("TOKEN").
         */
        @JvmStatic
        public fun extractCookieValue(header: String?, cookieKey: String): String? {
            if (header.isNullOrEmpty() || cookieKey.isEmpty()) {
                return null
            }

            /**
             * This is done so that when we search for cookies we always find them we
             * add a trailing semicolon so the algorithm works out even if the cookie
             * we're looking for is first or last in the sequence.
             */
            val cleanHeader = StringBuilder(header).append(";").toString()
            // Matching ignores case, but the value is cut from cleanHeader, so its original case
            // is kept. For example, "SID=AbC" with key "sid" gives "AbC".
            val lowercaseHeader = cleanHeader.lowercase(Locale.getDefault())
            val lowercaseKey = cookieKey.lowercase(Locale.getDefault())

            val cookieIndex = lowercaseHeader.indexOf(lowercaseKey)
            val endDelimiter: Char = '='

            if (cookieIndex < 0) {
                return null
            }

            var indexOfEndDelimiter: Int
            var targetCookie: String

            // A key at index 0 needs no separator before it. Elsewhere the search requires
            // ";key=", so a key found only inside a longer name such as "sid" is not taken.
            if (cookieIndex == 0) {
                targetCookie = lowercaseKey + endDelimiter
                indexOfEndDelimiter = cookieIndex
            } else {
                targetCookie = StringBuilder().append(';')
                    .append(lowercaseKey)
                    .append(endDelimiter)
                    .toString()
                indexOfEndDelimiter = cookieIndex.dec()
            }

            // The search starts one char before cookieIndex so the separator in front of the key
            // can match.
            var start = lowercaseHeader.indexOf(targetCookie, indexOfEndDelimiter)

            // Headers that separate cookies with "; " fail the ";key=" search, so a leading space
            // is tried next. For example, "a=1; sid=xyz" with key "sid" gives "xyz".
            if (start < 0 && cookieIndex != 0) {
                targetCookie = StringBuilder().append(' ')
                    .append(lowercaseKey)
                    .append(endDelimiter)
                    .toString()
                start = lowercaseHeader.indexOf(targetCookie, indexOfEndDelimiter)
            }
            if (start < 0) {
                return null
            }
            start += targetCookie.length
            // The ";" appended earlier means the last cookie also has an end. For example,
            // "sid=xyz" becomes "sid=xyz;" and gives "xyz".
            val end = lowercaseHeader.indexOf(';', start)

            return if (end >= start) {
                cleanHeader.substring(start, end)
            } else {
                cleanHeader.substring(start)
            }
        }

        /**
         * Get the section of a string delineated by a character.
         *
         * @param string - The string to parse
         * @param segmentNumber - The number of the segment to get, 1 based.
         * @param delineationChar - The section delineating character
         * @param trim - should the result be trimmed of whitespace or not, the majority
         * of the time this will be true but for take example:
         * ```
         * "PUSH :|: NO TRIM :|:"`
         * ```
         * @return The segment or segment as trimmed if requested, null if the segment
         * doesn't exist.
         */
        @Suppress("MagicNumber", "MaximumLineLength")
        @JvmStatic
        public fun getSplitSegment(
            string: String?,
            segmentNumber: Int,
            delineationChar: Char,
            trim: Boolean
        ): String? {
            if (string == null) return null

            var end = -1 // End is exclusive
            var start = 0 // Start is inclusive

            // segmentNumber must be at least 1. With 0, end stays -1 and substring throws.
            repeat(segmentNumber) {
                start = end + 1
                end = string.indexOf(delineationChar, start)
                // Running out of delimiters before the requested segment gives null. On the
                // requested segment, the rest of the string is used. For example, with "a|b|c" and
                // '|', segment 2 gives "b", 3 gives "c" and 4 gives null.
                if (end == -1 && it != segmentNumber - 1) {
                    return null
                }
                if (end == -1) {
                    end = string.length
                }
            }

            val result = string.substring(start, end)

            return if (trim) {
                // Strips every char up to and including space from both ends, the same rule as
                // String.trim().
                result.trim { it <= ' ' }
            } else {
                result
            }
        }
    }
}

/**
 * The GLES3 form of a framebuffer; any other implementation is an error.
 */
fun FrameBuffer.asGles3(): FramebufferTarget = this as? FramebufferTarget ?: error("$this is not GLES3 type.")
