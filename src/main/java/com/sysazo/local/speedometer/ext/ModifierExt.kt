/*
 * Adds Compose modifiers for click handling, a themed gradient background and horizontal
 * mirroring. Each uses composed so it can read composition locals or remember state separately for
 * every element it is applied to.
 */
package com.sysazo.local.speedometer.ext

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.Role
import com.sysazo.local.speedometer.ui.theme.Theme

fun Modifier.clickable(
    enabled: Boolean = true,
    isRippleEffect: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed {
    // With isRippleEffect false no indication is drawn, so a click gives no visual feedback.
    val indication = if (isRippleEffect) {
        LocalIndication.current
    } else {
        null
    }
    // Remembered so the same interaction source survives recomposition; this clickable overload
    // requires one explicitly.
    val interactionSource = remember { MutableInteractionSource() }

    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
}

/**
 * The gradient runs top to bottom from the theme background to the secondary background, both read
 * from Theme during composition.
 */
fun Modifier.contentBackground() = composed {
    background(
        brush = Brush.verticalGradient(
            listOf(
                Theme.colors.background,
                Theme.colors.secondaryBackground
            )
        )
    )
}

/**
 * A scaleX of -1 mirrors the content about its center; the default false leaves it unchanged.
 */
fun Modifier.flipHorizontal(enabled: Boolean = false) = composed {
    scale(scaleX = if (enabled) -1f else 1f, scaleY = 1f)
}
