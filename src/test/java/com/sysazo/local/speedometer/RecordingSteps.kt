package com.sysazo.local.speedometer

/**
 * Steps the log jobs share. The map's frames (and what the app does in them: snapshots, playback) run on the
 * stand-in GL thread in real time, so waiting for their outcome lets real time pass as well as the clock.
 */

/**
 * Records a drive from the meter: "Record", a GPS fix about every second, going north about 55 m a fix (so
 * each fix is a log point) at [speeds] m/s, then "Pause" right after the last fix (before the no-fix
 * timeout, 1.2 s of clock after a fix, would run).
 */
fun AppDriver.recordDrive(speeds: List<Float>) {
    click("Record")
    speeds.forEachIndexed { index, speed ->
        if (index > 0) {
            Thread.sleep(1000)
            advance(1000)
        }
        feedFix(35.6812 + index * 0.0005, 139.7671, speed)
    }
    click("Pause")
}
