package com.sysazo.local.common.ext

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Draws the drawable resource at its intrinsic size; null when the resource has no drawable.
 */
fun Context.getBitmap(@DrawableRes resId: Int): Bitmap? =
    ContextCompat.getDrawable(this, resId)?.toBitmap()
