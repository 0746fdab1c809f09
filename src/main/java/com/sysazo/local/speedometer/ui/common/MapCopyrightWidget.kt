package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.dimensionResourceSp
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun MapCopyrightWidget(
    modifier: Modifier = Modifier,
    copyright: MapCopyright
) {
    // Background comes before padding, so the colored box also covers the horizontal padding. The
    // explicit fontSize takes precedence over the size in normalText.
    Text(
        text = copyright.displayCopyright,
        modifier = modifier
            .background(
                color = colorResource(R.color.map_copyright_background_color),
                RectangleShape
            )
            .padding(horizontal = Theme.sizes.xxsmall),
        color = Theme.colors.textGray,
        fontSize = dimensionResourceSp(id = R.dimen.map_copyright_text_size),
        style = Theme.typography.normalText
    )
}

@Preview
@Composable
fun PreviewMapCopyrightWidget() {
    // Builds the notice from a one-element set.
    MapCopyrightWidget(
        copyright = MapCopyright(setOf("ZENRIN"))
    )
}
