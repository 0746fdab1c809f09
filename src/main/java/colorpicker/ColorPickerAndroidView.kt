package colorpicker

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.doOnLayout
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

/**
 * A colour wheel (ColorPickerView) in a composable. The view starts at initialColor; each colour
 * it reports goes to onColorChanged with the picker's fromUser flag, except the placeholder -2
 * reported when the selection was not made by the user. onUpdate runs on every recomposition.
 * The drawable, slide bar and selector options are for a picker that supports them; all callers
 * pass the defaults.
 */
@Composable
fun ColorPickerAndroidView(
    modifier: Modifier,
    paletteDrawable: Drawable? = null,
    onColorChanged: (Color, Boolean) -> Unit,
    selectorDrawable: Drawable? = null,
    flagView: View? = null,
    alphaSlideBar: View? = null,
    brightnessSlideBar: View? = null,
    actionMode: Int = 0,
    selectorSize: Float = 0f,
    preferenceName: String? = null,
    selectorAlpha: Float = 0f,
    initialColor: Color,
    onCreated: () -> Unit,
    onUpdate: (ColorPickerView) -> Unit,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            ColorPickerView.Builder(context)
                .setColorListener(ColorEnvelopeListener { envelope, fromUser ->
                    if (!fromUser && envelope.color == -2) {
                        return@ColorEnvelopeListener
                    }
                    onColorChanged(Color(envelope.color), fromUser)
                })
                .build()
                .apply {
                    // The picker selects its centre on its first global layout (listeners run in the order
                    // added); the initial colour is selected after that, once the view is laid out.
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            doOnLayout { selectByHsvColor(initialColor.toArgb()) }
                        }
                    })
                    onCreated()
                }
        },
        // The HSV palette is made at the view's size, so selecting a colour waits for the layout.
        update = { view -> view.doOnLayout { onUpdate(view) } },
    )
}
