/*
 * Reads a dimension resource and reuses its number as sp, so 16dp becomes 16.sp.
 */
package com.sysazo.local.speedometer.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp

@ReadOnlyComposable
@Composable
fun dimensionResourceSp(id: Int) = dimensionResource(id).value.sp
