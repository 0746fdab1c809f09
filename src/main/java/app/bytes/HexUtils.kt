package app.bytes

import app.bytes2.SegmentView

object HexUtils {
    /**
     * Entries act as exclusive end offsets of their segments. With directory [3, 7], pos 2 gives 0
     * and pos 3 gives 1.
     */
    fun segmentIndex(segmentView: SegmentView, pos: Int) : Int  {
        val s = segmentView.directory

        var i = 0
        var j = segmentView.segments.size - 1

        val pos2 = pos+ 1
        while (i <= j) {
            // ushr keeps the midpoint correct even if i + j overflows.
            val k  = (i + j).ushr(1)

            var p = s[k]
            if (p < pos2) {
                i = k + 1
            } else if (p > pos2) {
                j = k - 1
            } else {
                return k
            }
        }
        // Not found: the insertion point is the index of the segment holding the position.
        return i
    }

    /** Returns a value `0..15` for a hex digit; throws for any other char.  */
    fun hexDigitToInt(c: Char) : Int{
        if (c >= '0' && c <= '9') {
            return c - '0'
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10
        }
        throw IllegalArgumentException("Unexpected hex digit: $c")
    }
    val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )
}
