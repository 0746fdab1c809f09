/*
 * Draws a speedometer readout in Compose: a title above a number built from digit images, with the
 * unit text beside it. SimpleMeterWidget picks target sizes, paddings and colors based on whether
 * subValue is null, and animates towards them. It uses AnimatedVisibility to show a second row for
 * subValue at the full-size resources. Both rows hand their digits to SimpleMeterValueWidget. That
 * function lays blank digit images under up to four digit images taken from the value with its
 * decimal point removed, and overlays a dot image when the value has one.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.getIndex
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerNumber
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * When subValue is present, the main row shrinks to the _small resources and its unit takes the
 * recording statistics color, while subValue takes the normal sizes above it. When subValue
 * returns to null, each value animates back. valueSize defaults to value.length, so a decimal
 * point also counts as one background slot.
 */
@Composable
fun SimpleMeterWidget(
    title: String,
    value: String,
    subValue: String? = null,
    valueSize: Int = value.length,
    unit: String,
    titleColor: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
) {
    // Each animated value gets its target from the current subValue on every recomposition, so
    // switching subValue between null and non-null animates the change instead of jumping.
    val valueSizeAnimated by animateIntAsState(
        integerResource(
            if (subValue == null) R.integer.speedometer_main_value_text_size
            else R.integer.speedometer_main_value_text_size_small
        )
    )

    val titleColorAnimated by animateColorAsState(
        if (subValue == null) Theme.colors.text else colorResource(R.color.recording_statistics_text_color)
    )

    val unitTextSize by animateIntAsState(
        integerResource(
            if (subValue == null) R.integer.speedometer_main_value_unit_text_size
            else R.integer.speedometer_main_value_unit_text_size_small
        )
    )

    // unitPaddingTop pads the value box, while unitPaddingTopAnimated below pads the unit text;
    // both shrink while subValue is shown.
    val unitPaddingTop by animateDpAsState(
        if (subValue == null) Theme.sizes.small else Theme.sizes.xsmall
    )

    val unitPaddingTopAnimated by animateIntAsState(
        integerResource(
            if (subValue == null) R.integer.speedometer_main_value_unit_padding_top
            else R.integer.speedometer_main_value_unit_padding_top_small
        )
    )

    // The column keeps one fixed height from a dimension resource whether or not the subValue row
    // is visible.
    Column(
        modifier = modifier.height(dimensionResource(R.dimen.speedometer_simple_meter_height))
    ) {
        // The title uses the caller's titleColor, which is Unspecified by default; the animated
        // color goes to the unit text of the main row instead.
        Text(
            text = title,
            color = titleColor,
            style = Theme.typography.speedometerTitleTextStyle,
            fontSize = Theme.sizes.textSizeXSmall,
        )
        // The subValue row reads the resources directly rather than animated values. The
        // empty-string fallback covers the exit animation, during which this content is still
        // composed after subValue has become null.
        AnimatedVisibility(visible = subValue != null) {
            Row {
                Box(
                    contentAlignment = Alignment.CenterEnd,
                    modifier = Modifier.padding(
                        top = Theme.sizes.small
                    )
                ) {
                    SimpleMeterValueWidget(
                        valueSize = valueSize,
                        fontSize = integerResource(R.integer.speedometer_main_value_text_size).dp,
                        value = subValue ?: "",
                    )
                }
                Text(
                    text = unit,
                    style = Theme.typography.speedometerTitleTextStyle,
                    fontSize = integerResource(R.integer.speedometer_main_value_unit_text_size).sp,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = Theme.sizes.xsmall,
                            top = integerResource(R.integer.speedometer_main_value_unit_padding_top).dp,
                        ),
                )
            }
        }
        Row {
            Box(
                contentAlignment = Alignment.CenterEnd,
                modifier = Modifier.padding(top = unitPaddingTop),
            ) {
                SimpleMeterValueWidget(
                    valueSize = valueSize,
                    fontSize = valueSizeAnimated.dp,
                    value = value,
                )
            }
            Text(
                text = unit,
                color = titleColorAnimated,
                style = Theme.typography.speedometerTitleTextStyle,
                fontSize = unitTextSize.sp,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = Theme.sizes.xsmall,
                        top = unitPaddingTopAnimated.dp,
                    ),
            )
        }
    }
}

@Composable
private fun SimpleMeterValueWidget(
    modifier: Modifier = Modifier,
    valueSize: Int,
    fontSize: Dp,
    value: String,
) {
    // Digits are drawn right-aligned over the background digit images.
    Box(
        contentAlignment = Alignment.CenterEnd,
        modifier = modifier.height(fontSize)
    ) {
        // One blank background image is drawn per valueSize slot first, so the digit row composed
        // after it sits on top, and the Box right-aligns both.
        Row {
            repeat(valueSize) {
                Image(painterResource(R.drawable.speedometer_background_number), null)
            }
        }

        // Dropping the decimal point joins both sides into one integer, so "112.3" becomes 1123;
        // text that does not parse becomes 0.
        val integerValue = value.replace(DECIMAL_POINT, "").toIntOrNull() ?: 0
        val firstNum = integerValue.getIndex(0)?.let { SpeedometerNumber.findByNumber(it) }

        // 0-1의 값일 경우 0을 출력하고 그 외의 경우는 두번째 값 출력
        val secondNum = if (value.contains(DECIMAL_POINT) && ((value.toFloatOrNull() ?: 0f) < 1f)) {
            // Integer parsing loses the leading zero of a fraction: "0.5" becomes 5, so slot 1 is
            // forced to NUM_0 and the readout shows 0 then 5. A dotted value that toFloatOrNull
            // rejects is also treated as below 1 here.
            SpeedometerNumber.NUM_0
        } else {
            integerValue.getIndex(1)?.let { SpeedometerNumber.findByNumber(it) }
        }

        val thirdNum = integerValue.getIndex(2)?.let { SpeedometerNumber.findByNumber(it) }
        val fourthNum = integerValue.getIndex(3)?.let { SpeedometerNumber.findByNumber(it) }

        // Slots run from index 3 at the left to index 0 at the right, so index 0 is the rightmost
        // digit; a null slot draws nothing, and only these four slots are ever drawn.
        Row {
            fourthNum?.let {
                Image(painterResource(it.imageRes), null)
            }
            thirdNum?.let {
                Image(painterResource(it.imageRes), null)
            }
            secondNum?.let {
                Image(painterResource(it.imageRes), null)
            }
            firstNum?.let {
                Image(painterResource(it.imageRes), null)
            }
        }
        // The dot is a direct child of the Box, not of the digit row, so it is stacked at the
        // Box's right edge over the digits rather than laid out between them.
        if (value.contains(DECIMAL_POINT)) {
            Image(painterResource(R.drawable.speedometer_number_dot), null)
        }
    }
}

@Composable
@Preview
private fun PreviewSimpleMeterValueWidget() {
    // "112.3" fills four digit slots plus the dot; valueSize 4 gives one background per digit
    // instead of the five that value.length would give.
    SimpleMeterValueWidget(
        valueSize = 4,
        fontSize = 32.dp,
        value = "112.3",
    )
}

@Composable
@Preview
fun PreviewSimpleMeterWidget() {
    // Without subValue, only the main row is shown, at the full-size resources; valueSize 3 leaves
    // one more blank slot than the two digits of "45".
    SimpleMeterWidget(
        title = "AVG.SPEED",
        value = "45",
        valueSize = 3,
        unit = "km/h",
    )
}

/**
 * Used both to strip the point before integer parsing and to decide whether the dot image and the
 * leading-zero rule apply.
 */
private const val DECIMAL_POINT = "."
