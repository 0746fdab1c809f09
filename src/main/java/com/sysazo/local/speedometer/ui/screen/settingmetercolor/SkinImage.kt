package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget.SettingMeterColorBigPreviewWidget
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget.SettingMeterColorPreviewWidget
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget.SettingMeterColorSimplePreviewWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/** The meter skins, in the order of the speedometer pager's pages. */
internal enum class Skin {
    DEFAULT,
    SIMPLE,
    BIG,
}

private const val NOT_CURRENT_PAGE_ALPHA = 0.4f

/**
 * Preview of the skin at index in the chosen colors: the default skin shows main, sub and
 * background, the simple skin sub and background, the big skin main and background. A page other
 * than the current one (skinIndex) is drawn faded. An index with no skin draws nothing.
 */
@Composable
internal fun SkinImage(
    index: Int,
    skinIndex: Int,
    color: Color,
    subColor: Color,
    backgroundColor: Color,
) {
    val modifier = Modifier
        .padding(Theme.sizes.medium)
        .alpha(if (index == skinIndex) 1f else NOT_CURRENT_PAGE_ALPHA)
    when (Skin.entries.getOrNull(index)) {
        Skin.DEFAULT -> SettingMeterColorPreviewWidget(
            modifier = modifier,
            mainColor = color,
            subColor = subColor,
            backgroundColor = backgroundColor,
        )
        Skin.SIMPLE -> SettingMeterColorSimplePreviewWidget(
            modifier = modifier,
            subColor = subColor,
            backgroundColor = backgroundColor,
        )
        Skin.BIG -> SettingMeterColorBigPreviewWidget(
            modifier = modifier,
            mainColor = color,
            backgroundColor = backgroundColor,
        )
        null -> Unit
    }
}
