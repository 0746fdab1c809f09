package com.sysazo.local.speedometer

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.infra.pref.ApplicationSettingPref
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Runs the app from its start as a user would: the backend stand-in first, the
 * permissions and GPS, the launcher intent and each activity it hands over to; then taps the app's own
 * Compose screens through their semantics, feeds GPS fixes and saves what each window shows.
 *
 * The test class carries `@LazyApplication(LazyLoad.ON)`, so the Application is created after the backend
 * stand-in is up, as the app reads its base URL when it starts. A job that needs a fresh app runs in its own
 * test class: the app's statics outlive a test.
 */
class AppDriver : AutoCloseable {

    val backend: BackendStandIn = BackendStandIn.startAsAppBackend()
    val app: Application
    val locationManager: LocationManager
    lateinit var activity: Activity
    /** [activity]'s controller: moves it on as Android does, e.g. destroys it once the app finished it. */
    lateinit var controller: ActivityController<out Activity>
    private val started = mutableListOf<ActivityController<out Activity>>()

    init {
        // Android creates a service the app binds and hands its binder to the connection; Robolectric does
        // so only with this switch (else it hands over null).
        System.setProperty("robolectric.bindRealServices", "true")
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        locationManager = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The meter animates while it shows a speed: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true)
        // The device's media decoder: every sound lasts two seconds (else MediaPlayer.create gives null here).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
    }

    /** Launches the app as its launcher icon does and follows the hand-overs; [consent] stores the terms consent first. */
    fun start(consent: Boolean = true): Activity {
        if (consent) ApplicationSettingPref(app).saveIsConsentEula(true)
        return launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Launches [intent] and each activity of the app it hands over to (another app's, e.g. the browser, stays queued); the last one is [activity]. */
    fun launch(intent: Intent): Activity {
        activity = create(intent)
        repeat(MAX_HANDOVERS) {
            if (shadowOf(activity).peekNextStartedActivity()?.component == null) return@repeat
            activity = create(shadowOf(activity).nextStartedActivity)
        }
        return activity
    }

    private fun create(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // A singleTask activity that runs takes the intent in place, as Android hands it on.
        val running = started.lastOrNull { type.isInstance(it.get()) && !it.get().isFinishing }
        if (running != null && app.packageManager.getActivityInfo(intent.component!!, 0).launchMode ==
            ActivityInfo.LAUNCH_SINGLE_TASK) {
            // A stopped one (the user left the app) takes it first, then starts again.
            val state = (running.get() as LifecycleOwner).lifecycle.currentState
            controller = if (state.isAtLeast(Lifecycle.State.STARTED)) running.pause().newIntent(intent).resume()
                else running.newIntent(intent).restart().resume()
        } else {
            controller = Robolectric.buildActivity(type, intent).setup().also { started += it }
        }
        return controller.get().also { advance(SETTLE_MILLIS) }
    }

    /** Runs what is due on every live HandlerThread's looper, then on the main looper, [rounds] times. */
    fun idle(rounds: Int = 3) {
        repeat(rounds) {
            Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>()
                .mapNotNull { thread -> thread.looper?.takeIf { thread.isAlive } }
                .forEach { shadowOf(it).idle() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Moves the clock on by [millis] in frame-sized steps, running what falls due on the way. */
    fun advance(millis: Long, step: Long = FRAME_MILLIS) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(step, left)))
            idle(1)
            left -= step
        }
    }

    /** Runs frames until [condition] holds, waiting in real time for the app's background work (20 s at most). */
    fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + AWAIT_MILLIS
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out; the screen shows ${texts()}" }
            Thread.sleep(FRAME_MILLIS)
            advance(FRAME_MILLIS)
        }
    }

    /** Hands the device a GPS fix stamped with the wall clock, and lets it reach the screens. */
    fun feedFix(latitude: Double, longitude: Double, speed: Float, bearing: Float = 0f, altitude: Double = 0.0,
        accuracy: Float = 5f) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.speed = speed; it.bearing = bearing
            it.altitude = altitude; it.accuracy = accuracy
            it.time = System.currentTimeMillis(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    /** The window roots, dialogs and pop-ups included, the newest last. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> = WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()).let { (it as List<View>).toList() }

    /**
     * Lays out every window's Compose content as a device's drawn frame does: Compose lays out what changed while it
     * draws, and Robolectric draws no frame. [nodes] does it first.
     */
    fun layout(): List<RootForTest> = roots().flatMap { composeRoots(it) }.onEach { it.measureAndLayoutForTest() }

    /** Every merged semantics node of the Compose content in every window, laid out first. */
    fun nodes(): List<SemanticsNode> = layout().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun composeRoots(view: View): List<RootForTest> = listOfNotNull(view as? RootForTest) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList()

    /** The texts and content descriptions on screen. */
    fun texts(): List<String> = nodes().flatMap { labels(it) }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The node on screen (non-zero bounds) whose text or content description is [label], the newest window's first. */
    fun node(label: String): SemanticsNode = nodes().asReversed().firstOrNull { node ->
        labels(node).any { it == label } && node.boundsInWindow.width > 0 && node.boundsInWindow.height > 0
    } ?: throw AssertionError("No \"$label\" on screen; it shows ${texts()}")

    /** Taps the control labelled [label] (or the control that holds that label) and lets the app answer. */
    fun click(label: String) = click(node(label))

    /**
     * The first row of controls that carry no text or description (icons), left to right: the topmost on screen, or the
     * topmost within the control that holds [label].
     */
    fun iconRow(label: String? = null): List<SemanticsNode> {
        val area = label?.let { node(it).boundsInWindow }
        val icons = nodes().filter { node ->
            val center = node.boundsInWindow.center.y
            node.config.getOrNull(SemanticsActions.OnClick) != null && labels(node).isEmpty() && !node.boundsInWindow.isEmpty &&
                (area == null || center in area.top..area.bottom)
        }
        val top = icons.minOfOrNull { it.boundsInWindow.center.y.toInt() }
        return icons.filter { it.boundsInWindow.center.y.toInt() == top }.sortedBy { it.boundsInWindow.left }
    }

    /** Taps [target] (or the control that holds it) and lets the app answer. */
    fun click(target: SemanticsNode) {
        var node: SemanticsNode? = target
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        val action: AccessibilityAction<() -> Boolean> = node?.config?.getOrNull(SemanticsActions.OnClick)
            ?: throw AssertionError("\"${labels(target).joinToString()}\" can't be tapped")
        action.action!!.invoke()
        advance(SETTLE_MILLIS)
    }

    /** Touches the window at ([x], [y]) as a finger does and lets the app answer. */
    fun touch(x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        advance(SETTLE_MILLIS)
    }

    /** Presses the system Back button and lets the app answer. */
    fun back() {
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        advance(SETTLE_MILLIS)
    }

    /** Types [text] into the text field labelled [label] (its placeholder, label or current text). */
    fun type(label: String, text: String) {
        node(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        advance(SETTLE_MILLIS)
    }

    /** The web view on screen, the newest window's first. */
    fun webView(): WebView = roots().asReversed().firstNotNullOfOrNull { findWebView(it) }
        ?: throw AssertionError("No web view on screen; it shows ${texts()}")

    private fun findWebView(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) }
    }

    /** Taps a link to [url] on the web view's page: its client handles it as on a tap, or the page loads it. */
    fun tapLink(url: String) {
        val view = webView()
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (!view.webViewClient.shouldOverrideUrlLoading(view, request)) {
            // The device's WebView keeps each page it showed in its history; Robolectric's keeps what it is told.
            val from = view.url
            view.loadUrl(url)
            if (view.copyBackForwardList().size == 0 && from != null) shadowOf(view).pushEntryToHistory(from)
            shadowOf(view).pushEntryToHistory(url)
        }
        advance(SETTLE_MILLIS)
    }

    /** Saves each window as `target/jobs/<name>-<n>.png` and returns the files. */
    fun save(name: String): List<File> = roots().filter { it.width > 0 && it.height > 0 }.mapIndexed { index, view ->
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/jobs/$name-$index.png").absoluteFile.also { file ->
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    override fun close() {
        backend.shutdown()
    }

    companion object {
        private const val MAX_HANDOVERS = 3
        private const val FRAME_MILLIS = 16L
        private const val SETTLE_MILLIS = 1000L
        private const val AWAIT_MILLIS = 20_000L
    }
}
