/*
 * Draws a pill-shaped button by styling one Text with a chain of modifiers, so the text itself is
 * the clickable gradient surface; a preview renders it with a white-to-red gradient.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun GradientButton(
    text: String,
    gradient: Brush,
    textColor: Color = Theme.colors.text,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Order matters here: clickable comes before clip, so the touch area covers the full
    // rectangle, not only the rounded shape; padding follows background, so the gradient fills the
    // padded area and the text sits inset within it.
    val buttonModifier = modifier
        .clickable(onClick = { onClick() })
        .size(
            width = dimensionResource(R.dimen.main_button_width),
            height = dimensionResource(R.dimen.main_button_height)
        )
        .clip(RoundedCornerShape(50))
        .background(brush = gradient)
        .padding(
            horizontal = dimensionResource(R.dimen.gradient_button_padding_horizontal),
            vertical = dimensionResource(R.dimen.gradient_button_padding_vertical)
        )

    // TextAlign.Center centres the text only horizontally within the fixed width.
    Text(
        text = text,
        color = textColor,
        fontSize = Theme.sizes.textSizeXLarge,
        textAlign = TextAlign.Center,
        modifier = buttonModifier
    )
}

@Preview
@Composable
fun PreviewHorizontalGradientButton() {
    val gradientStart = Color.White
    val gradientEnd = Color.Red
    // textColor and modifier keep their defaults, so the preview shows the theme's text colour.
    GradientButton(
        text = "テキスト",
        gradient = Brush.horizontalGradient(listOf(gradientStart, gradientEnd)),
        onClick = { }
    )
}
