/*
 * Data class pairing an optional h2_2 key with a q_2 transition.
 */
package ui.animation

import T.h2_2
import e0.q_2

data class FadeInFadeOutAnimationItem(
    val key: h2_2?,
    val transition: q_2,
)
