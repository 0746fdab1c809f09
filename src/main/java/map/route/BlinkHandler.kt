package map.route

import android.os.Handler
import android.os.Looper

/**
 * Makes map items blink on the main thread: blinkRunnable flips isShowing, tells onBlink, and
 * posts itself again after showingTime (now shown) or hidingTime (now hidden) ms. Callers start it
 * with post(blinkRunnable) and stop it with removeCallbacks(blinkRunnable).
 */
class BlinkHandler(@JvmField val onBlink: (Boolean?) -> Unit) : Handler(Looper.getMainLooper()) {
    @JvmField
    var isShowing = false
    @JvmField
    var showingTime = 0L
    @JvmField
    var hidingTime = 0L

    @JvmField
    val blinkRunnable: Runnable = object : Runnable {
        override fun run() {
            val showing = synchronized(this@BlinkHandler) {
                isShowing = !isShowing
                onBlink(isShowing)
                isShowing
            }
            postDelayed(this, if (showing) showingTime else hidingTime)
        }
    }
}
