/*
 * Draws a three-slot digital speed readout by stacking three image layers in a ConstraintLayout:
 * an unlit background numeral in each slot, then a tinted glow image, then the sharp numeral
 * image. The speed is split with getIndex, and each index value is mapped to a SpeedometerNumber
 * whose drawables feed the glow and numeral widgets. Index 0 fills the right slot, index 1 the
 * middle slot and index 2 the left slot. The layers are composed in that order, so later images
 * are drawn over earlier ones.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.getIndex
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerNumber

@Preview(showBackground = true)
@Composable
private fun PreviewSpeedometerSpeedWidget() {
    SpeedometerSpeedWidget(speed = 120)
}

/**
 * スピードメーターにおけるスピード用のウィジェット
 * 背景の数字のみを表示
 * 0 ~ 999の数字は、0 ~ 9の数字を組み合わせて作り出す
 */
@Composable
private fun SpeedBaseWidget(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.speedometer_background_number),
        modifier = modifier
    )
}

/**
 * スピードメーターにおけるスピード用のウィジェット
 * 数字に灯がついている状態を表示
 *
 * @param tintColor 数字の色
 */
@Composable
private fun SpeedLightWidget(
    modifier: Modifier = Modifier,
    number: SpeedometerNumber,
    tintColor: Color = Color.Unspecified
) {
    // The glow gets a fixed height from a dimension resource, unlike the base and numeral images.
    // It is recolored as a whole through a tint filter built from tintColor.
    Image(
        painter = painterResource(number.blurImageRes),
        modifier = modifier.height(dimensionResource(R.dimen.speedometer_meter_light_height)),
        colorFilter = ColorFilter.tint(tintColor)
    )
}

/**
 * スピードメーターにおけるスピード用のウィジェット
 * 灯がついていない状態で数字のみを表示
 */
@Composable
private fun SpeedValueWidget(modifier: Modifier = Modifier, number: SpeedometerNumber) {
    Image(
        painter = painterResource(number.imageRes),
        modifier = modifier
    )
}

/**
 * スピードメーターにおけるスピード用のウィジェット
 *
 * @param tintColor 数字の色
 */
@Composable
fun SpeedometerSpeedWidget(
    modifier: Modifier = Modifier,
    speed: Int,
    tintColor: Color = Color.Unspecified
) {
    ConstraintLayout(modifier = modifier) {
        // These are nine references, one base, one glow and one numeral image for each of the
        // three slots. The suffix 3 marks the left slot, 2 the middle slot and 1 the right slot.
        val (base3, base2, base1, imageLight3, imageLight2, imageLight1, imageValue3, imageValue2, imageValue1) = createRefs()
        SpeedBaseWidget(modifier = Modifier.constrainAs(base3) {
            top.linkTo(base2.top)
            end.linkTo(base2.start)
            bottom.linkTo(base2.bottom)
        })
        // Only the middle base is tied to the parent, centered both ways. The left and right bases
        // hang off its edges, so moving it moves the whole row.
        SpeedBaseWidget(modifier = Modifier.constrainAs(base2) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        })
        SpeedBaseWidget(modifier = Modifier.constrainAs(base1) {
            top.linkTo(base2.top)
            start.linkTo(base2.end)
            bottom.linkTo(base2.bottom)
        })

        // 先頭の桁が取れない場合は0を表示する
        val number = SpeedometerNumber.findByNumber(speed.getIndex(0) ?: 0)
        // Indices 1 and 2 have no fallback. When getIndex gives null, that slot gets neither a
        // glow nor a numeral and shows only its background.
        val number1 = speed.getIndex(1)?.let {
            SpeedometerNumber.findByNumber(it)
        }
        val number2 = speed.getIndex(2)?.let {
            SpeedometerNumber.findByNumber(it)
        }

        // Glows are composed before numerals so each sharp digit sits on top of its glow. Linking
        // all four edges centers each image on its slot's base.
        number2?.also { value ->
            SpeedLightWidget(
                number = value,
                modifier = Modifier.constrainAs(imageLight3) {
                    top.linkTo(base3.top)
                    start.linkTo(base3.start)
                    end.linkTo(base3.end)
                    bottom.linkTo(base3.bottom)
                },
                tintColor = tintColor
            )
        }
        number1?.also { value ->
            SpeedLightWidget(
                number = value,
                modifier = Modifier.constrainAs(imageLight2) {
                    top.linkTo(base2.top)
                    start.linkTo(base2.start)
                    end.linkTo(base2.end)
                    bottom.linkTo(base2.bottom)
                },
                tintColor = tintColor
            )
        }
        number?.also { value ->
            SpeedLightWidget(
                number = value,
                modifier = Modifier.constrainAs(imageLight1) {
                    top.linkTo(base1.top)
                    start.linkTo(base1.start)
                    end.linkTo(base1.end)
                    bottom.linkTo(base1.bottom)
                },
                tintColor = tintColor
            )
        }

        number2?.also { value ->
            SpeedValueWidget(number = value, modifier = Modifier.constrainAs(imageValue3) {
                top.linkTo(base3.top)
                start.linkTo(base3.start)
                end.linkTo(base3.end)
                bottom.linkTo(base3.bottom)
            })
        }
        number1?.also { value ->
            SpeedValueWidget(number = value, modifier = Modifier.constrainAs(imageValue2) {
                top.linkTo(base2.top)
                start.linkTo(base2.start)
                end.linkTo(base2.end)
                bottom.linkTo(base2.bottom)
            })
        }
        // The right slot takes the index 0 value, which is the only one with a fallback to 0. Its
        // lookup therefore runs even when getIndex yields null there.
        number?.also { value ->
            SpeedValueWidget(number = value, modifier = Modifier.constrainAs(imageValue1) {
                top.linkTo(base1.top)
                start.linkTo(base1.start)
                end.linkTo(base1.end)
                bottom.linkTo(base1.bottom)
            })
        }
    }
}
