package app.bytes

import app.bytes2.Buffer2
import app.bytes2.Options
import app.bytes2.Segment

object BufferUtils {
    /**
     * Returns true if the bytes of this buffer starting at `segmentPos` in `segment` are equal to
     * `bytes[1..bytesLimit)`.
     */
    fun segmentRangeEquals(segment: Segment, segmentPos: Int, bytes: ByteArray, bytesLimit: Int) : Boolean {
        var segment = segment
        var segmentPos = segmentPos
        var segmentLimit = segment.limit
        var data = segment.data
        // segmentPos must point at the byte that is compared with bytes[1].
        var i = 1
        while (i < bytesLimit) {
            if (segmentPos == segmentLimit) {
                // next!! requires the buffer to hold at least bytesLimit - 1 bytes from segmentPos
                // on.
                segment = segment.next!!
                data = segment.data
                segmentPos = segment.pos
                segmentLimit = segment.limit
            }
            if (data[segmentPos] != bytes[i]) return false
            i++
            segmentPos++
        }
        return true
    }

    val HEX_DIGITS_BYTES = "0123456789abcdef".toByteArray()

    /**
     * Removes the bytes up to and including the "\n" at `newline` from this buffer and returns the
     * bytes before it as a UTF-8 string. A "\r" right before the "\n" is removed as well.
     */
    fun readUtf8LineInternal(source: Buffer2, newline: Long): String {
        val result: String
        // The newline > 0 check stops an empty line from reading index -1. For "ab\r\n" with
        // newline 3, this returns "ab" and skips 2.
        if (newline > 0L && source.getByte(newline - 1L) == '\r'.code.toByte()) {
            result = source.readString(newline - 1L, Charsets.UTF_8)
            source.skip(2L)
            return result
        }
        result = source.readString(newline, Charsets.UTF_8)
        source.skip(1L)
        return result
    }

    /**
     * Returns the index into `options` of the element of `options` that is a prefix of this buffer.
     * Returns -1 if no element of `options` is a prefix of this buffer.
     *
     * This method does not consume the contents of this buffer. It's an efficient way to find a
     * byte string without resorting to a byte-by-byte search.
     *
     * @param selectTruncated whether to return -2 if no selection can be made because this source
     *     has been exhausted.
     */
    fun selectPrefixInternal(
        source: Buffer2,
        options: Options,
        selectTruncated: Boolean
    ): Int {
        // An empty buffer can match no option.
        val head = source.head ?: return if (selectTruncated) -2 else -1

        var segment: Segment? = head
        var data = head.data
        var pos = head.pos
        var limit = head.limit

        val trie = options.trie
        var triePos = 0
        var result = -1

        parse@ while (true) {
            // A node is scanOrSelect and emit, followed by either -scanOrSelect bytes and one next
            // step (scan) or scanOrSelect bytes and then scanOrSelect next steps (select).
            val scanOrSelect = trie[triePos++]
            // -1 means that no option ends at this node.
            val emit = trie[triePos++]
            if (emit != -1) {
                result = emit
            }

            // The buffer has been exhausted.
            if (segment == null) break

            val nextStep: Int
            if (scanOrSelect < 0) {
                // Scan: compare a run of bytes with the trie.
                val trieLimit = triePos - scanOrSelect
                while (true) {
                    // Masked to 0..255 so it compares with the trie's ints.
                    val scanByte = data[pos++].toInt() and 0xff
                    if (scanByte != trie[triePos++]) return result
                    val scanComplete = triePos == trieLimit
                    if (pos == limit) {
                        segment = segment!!.next!!
                        pos = segment.pos
                        limit = segment.limit
                        data = segment.data
                        // The segment list is circular, so returning to head means the buffer is
                        // used up. A scan cut short there cannot decide, so parsing stops.
                        if (segment === head) {
                            if (!scanComplete) break@parse
                            segment = null
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[triePos]
                        break
                    }
                }
            } else {
                // Select: look up a single byte among the node's choices.
                val scanByte = data[pos++].toInt() and 0xff
                val selectLimit = triePos + scanOrSelect
                while (true) {
                    if (triePos == selectLimit) return result
                    if (scanByte == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect]
                        break
                    }
                    triePos++
                }
                if (pos == limit) {
                    segment = segment.next!!
                    pos = segment.pos
                    limit = segment.limit
                    data = segment.data
                    if (segment === head) {
                        segment = null
                    }
                }
            }

            // A non-negative step is an option index, and a negative one is the negated trie
            // position of the next node.
            if (nextStep >= 0) return nextStep
            triePos = -nextStep
        }

        // Without selectTruncated, the last option that ended along the path is returned.
        return if (selectTruncated) -2 else result
    }
}
