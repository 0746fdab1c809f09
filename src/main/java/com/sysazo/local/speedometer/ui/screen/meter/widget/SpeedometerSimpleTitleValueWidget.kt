/*
 * Draws a fixed-width, centered column with three texts: a title, a value and the value's unit,
 * each sized from theme values or dimension resources. How the value is drawn depends on whether
 * it contains a dot. If it does, the digits after the dot get a smaller font span inside the same
 * Text. If it does not, the string is shown as given, and an empty string is shown as "0".
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Callers pass strings that are already formatted, and nothing here parses a number, so the value
 * appears exactly as given apart from the dot split and the empty-to-zero rule.
 */
@Composable
fun SpeedometerSimpleTitleValueWidget(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    valueUnit: String,
    titleColor: Color = Color.Unspecified
) {
    Column(
        modifier = modifier
            .width(dimensionResource(R.dimen.speedometer_simple_value_widget_width)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            fontSize = Theme.sizes.textSizeXSmall,
            color = titleColor,
            style = Theme.typography.speedometerTitleTextStyle,
        )
        // This branch runs when there is any dot at all, even a leading or trailing one; for "."
        // both parts are empty and only the dot is shown.
        if (value.contains(".")) {
            // The fractional part is drawn in a smaller font size
            val annotatedText = buildAnnotatedString {
                // For "42.7", index 0 gives "42" at the outer Text's full size and index 1 gives
                // "7" in the smaller span; text after a second dot is not appended.
                append(value.split(".")[0])
                append(".")
                // The dimension's dp number is reused as an sp value, so the fraction size follows
                // the resource number rather than a dp-to-sp conversion.
                withStyle(
                    SpanStyle(
                        fontSize = dimensionResource(R.dimen.speedometer_simple_value_text_size_small).value.sp
                    )
                ) {
                    append(value.split(".")[1])
                }
            }
            Text(
                text = annotatedText,
                fontSize = dimensionResource(R.dimen.speedometer_simple_value_text_size).value.sp,
                style = Theme.typography.simpleMeterValueTextStyle,
            )
        } else {
            // An empty value falls back to "0", so the value row never renders blank.
            Text(
                text = if (value.isNotEmpty()) value else "0",
                fontSize = dimensionResource(R.dimen.speedometer_simple_value_text_size).value.sp,
                style = Theme.typography.simpleMeterValueTextStyle,
            )
        }

        Text(
            modifier = Modifier.padding(top = Theme.sizes.medium),
            text = valueUnit,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.speedometerTitleTextStyle,
        )
    }
}
