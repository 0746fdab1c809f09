/*
 * Draws an acceleration readout: a title above a row holding a digit-image value and an "m/s²"
 * unit label. AccelerationWidget fixes the column height and passes the raw acceleration to
 * AccelerationValueWidget. That function rounds the value to two decimals and splits it into digit
 * images drawn over a fixed row of background digit images, then overlays a decimal-point image.
 * The sign is a separate text minus whose visibility follows the rounded value.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.getIndex
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerNumber
import com.sysazo.local.speedometer.ui.theme.Theme
import java.util.Locale
import kotlin.math.abs

/**
 * The value is always labelled m/s²; callers choose only the title, its colour and the outer
 * modifier.
 */
@Composable
fun AccelerationWidget(
    title: String,
    acceleration: Float,
    titleColor: Color = Color.White,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .height(dimensionResource(R.dimen.speedometer_simple_meter_height)),
    ) {
        Text(
            text = title,
            color = titleColor,
            fontSize = Theme.sizes.textSizeXSmall,
            style = Theme.typography.speedometerTitleTextStyle,
        )

        // The value box and the unit label sit side by side, with the label vertically centred
        // against the value.
        Row {
            Box(
                modifier = Modifier.padding(top = 12.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // meter value
                AccelerationValueWidget(
                    fontSize = integerResource(R.integer.speedometer_main_value_text_size).dp,
                    acceleration = acceleration,
                )
            }

            // The unit is one annotated string so that the "2" can be a smaller, raised span
            // directly after "m/s".
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontSize = integerResource(R.integer.speedometer_main_value_unit_text_size).sp
                        )
                    ) {
                        append("m/s")
                    }
                    // A baseline shift of 0.5 is the same shift as BaselineShift.Superscript, so
                    // the "2" renders as an exponent.
                    withStyle(
                        SpanStyle(
                            fontSize = integerResource(R.integer.speedometer_main_value_unit_text_size_small).sp,
                            baselineShift = BaselineShift(0.5f)
                        )
                    ) {
                        append("2")
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = Theme.sizes.xsmall,
                        top = integerResource(R.integer.speedometer_main_value_unit_padding_top).dp,
                    ),
                color = Theme.colors.text,
                style = Theme.typography.speedometerTitleTextStyle,
            )
        }
    }
}

/**
 * Stacks the background slots, minus sign, digit images and decimal point in one Box.
 */
@Composable
private fun AccelerationValueWidget(
    modifier: Modifier = Modifier,
    fontSize: Dp,
    acceleration: Float,
) {

    // number of total digits
    val maxLength = ACCELERATION_VALUE_SIZE
    // absolute value with two decimals
    val formattedValue = String.format(Locale.ROOT, "%.2f", abs(acceleration))
    // The signed value is rounded separately so the minus sign follows the displayed number:
    // -0.001 becomes "-0.00", which parses to -0.0, and -0.0 < 0f is false, so no minus is shown.
    val originalFormattedValue = String.format(Locale.ROOT, "%.2f", acceleration)
    val number = originalFormattedValue.toFloat()
    val isBelow = number < 0f
    // CenterEnd right-aligns the background row, the digit row and the dot so that they line up at
    // the same edge.
    Box(
        modifier = modifier.height(fontSize),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // background digits
        Row {
            // One background image is drawn per slot, three in all, beneath the value digits.
            repeat(maxLength) {
                // background number
                Image(
                    painterResource(R.drawable.speedometer_background_number)
                )
            }
        }

        // digits of the value without the decimal point
        val formattedInt = formattedValue.replace(DECIMAL_POINT, "").toIntOrNull() ?: 0

        // Which digit each index selects depends on getIndex; a null result leaves this slot
        // without an image.
        val thousands = formattedInt.getIndex(0)?.let { SpeedometerNumber.findByNumber(it) }
        // values below 0.1 show zero in this digit
        val tensThousands = if ((formattedValue.toFloatOrNull() ?: 0f) < 0.1f) SpeedometerNumber.NUM_0
        else formattedInt.getIndex(1)?.let { SpeedometerNumber.findByNumber(it) }
        // Below 1 the digit string is short (0.45 gives "045", then 45), so the upper slot is
        // forced to zero.
        val hundredThousands = if ((formattedValue.toFloatOrNull() ?: 0f) < 1f) SpeedometerNumber.NUM_0
        else formattedInt.getIndex(2)?.let { SpeedometerNumber.findByNumber(it) }

        // For -12.3 the formatted text is "12.30" and the digit integer is 1230; the images are
        // laid out from the highest slot rightwards.
        Row(
            verticalAlignment = Alignment.CenterVertically,

            ) {

            // minus sign is only visible for negative values
            Text(
                "-",
                color = if (isBelow) Theme.colors.text else Color.Transparent,
                style = Theme.typography.speedometerTitleTextStyle
            )
            // The top slot falls back to the empty-number image when null, so it always takes up
            // space; the two lower slots are left out when null.
            Image(
                painterResource(hundredThousands?.imageRes ?: R.drawable.speedometer_number_empty)
            )
            tensThousands?.let {
                Image(
                    painterResource(it.imageRes),
                )
            }
            thousands?.let {
                Image(
                    painterResource(it.imageRes),
                )
            }
        }

        // The dot sits in its own row over the digits rather than between them, placed by its 20dp
        // end padding from the Box's right edge.
        if (formattedValue.contains(DECIMAL_POINT)) {
            Row {
                Image(
                    painterResource(R.drawable.speedometer_number_dot),
                    modifier = Modifier.padding(end = 20.dp)
                )
            }
        }
    }
}

@Composable
@Preview
private fun PreviewAccelerationValueWidget() {
    // Preview of a negative value: -12.3 formats to "12.30" and shows the minus sign.
    AccelerationValueWidget(
        fontSize = 32.dp,
        acceleration = -12.3f,
    )
}

@Composable
@Preview
fun PreviewAccelerationWidget() {
    // Preview of the full widget with the default white title colour.
    AccelerationWidget(
        title = "ACCELERATION",
        acceleration = -2.3f
    )
}

/**
 * Number of background digit slots drawn behind the value.
 */
private const val ACCELERATION_VALUE_SIZE = 3
/**
 * Used both to strip the point before parsing the digits and to decide whether to draw the dot
 * image.
 */
private const val DECIMAL_POINT = "."
