/*
 * Reads screen orientation; both are false for any other value, such as undefined.
 */
package com.sysazo.local.speedometer.ext

import android.content.res.Configuration

val Configuration.isLandscape get() = orientation == Configuration.ORIENTATION_LANDSCAPE

val Configuration.isPortrait get() = orientation == Configuration.ORIENTATION_PORTRAIT
