/*
 * Three recording states, telling a paused session apart from a stopped one.
 */
package com.sysazo.local.data

enum class RecordingState {
    RECORDING,
    NOT_RECORDING,
    PAUSING
}
