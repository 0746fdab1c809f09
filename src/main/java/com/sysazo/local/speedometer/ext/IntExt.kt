package com.sysazo.local.speedometer.ext

// Digit at targetIndex, counted from the ones place
fun Int.getIndex(targetIndex: Int): Int? {
    // For example, 123 gives 3 at index 0 and null at index 5. For -12, index 2 is '-', which
    // gives null.
    return this.toString().reversed().getOrNull(index = targetIndex)?.toString()?.toIntOrNull()
}
