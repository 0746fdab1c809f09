/*
 * Dispatcher is one adapter class that implements many callback and factory interfaces, and the
 * integer type chosen at construction decides what delegate holds and which branch a method takes.
 * Every constructor sets both type and delegate. Each method then casts delegate to the class it
 * expects, so a call on an instance built for another role ends in a ClassCastException. For
 * example, type 5 holds the constraint controllers that checkConstraints walks, type 23 holds the
 * bitmap pool that drawToBitmap draws into, and type 17 holds a long list. The companion keeps one
 * shared instance, created lazily from a Context with type 8.
 */
package app.dispatch2

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import androidx.activity.result.ActivityResult
import annotation.AnnotationRenderable
import bitmaps.BitmapRecycler
import bitmaputil.BitmapConfigs
import cache.OnEntryLeavedListener
import checks.RuntimeHelpers
import coil.size.OriginalSize
import coil.size.Size
import collection.LongArrayList
import collection.MutableLongArrayList
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zze
import com.google.gson.JsonIOException
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.layer.route.c_2
import compat.CompatDelegate
import constraints.ConstraintTags
import constructors.ObjectFactory
import constraints.controllers.ConstraintController
import controllers.MeteredController
import controllers.RoamingController
import controllers.TrackerController
import decoding.HeaderParser
import emoji.EmojiManager
import emojistate.FixedState
import emojistate.LoadStateCallback
import fetch.FetchUtils
import fetchers.ContentUriFetcher
import fetchers.ImageRequest
import label.ColumnIndexHelper
import logging.Logger
import mapstate.StateObserver
import mapstate.StatusListener
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PopupMenuInfo
import menuwidget.MenuHoverListener
import menuwidget.MenuWidgetCallback
import app.selrorix.SelroRixController
import reflect.ReflectionUtils
import result.ResultCallback
import sizing.ScaleMode
import app.map.sprite2.RenderItem
import state.MutableValueState
import state.ValueState
import store.EntryStoreLoader
import tasks.PendingAction
import touch.BaseFragment
import app.map.touch.TouchListener
import trackers.ConstraintsController
import workspec.WorkSpec
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.EnumSet
import java.util.HashMap
import kotlin.math.max

class Dispatcher : LoaderFactory, UriFetcherFactory, TouchListener, OnEntryLeavedListener, ResultCallback,
    c_2, StatusListener, MenuCallback, StateObserver, MenuHoverListener, MenuWidgetCallback, ObjectFactory {
    /**
     * Fixed after construction; onResult, build, newInstance and the constructors branch on it.
     */
    @JvmField
    val type: Int
    /**
     * Role-specific object, cast on every use; it is public and mutable, so whatever is assigned
     * must still match type.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Nothing checks that the supplied delegate matches the supplied type.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    constructor(bitmapPool: BitmapRecycler) {
        type = 23
        delegate = bitmapPool
    }

    /**
     * Builds seven controllers, four of which share the one network tracker; checkConstraints
     * filters them in this order.
     */
    constructor(trackers: ConstraintsController) {
        type = 5
        val networkTracker = trackers.networkTracker
        delegate = listOf<ConstraintController>(
            TrackerController(trackers.chargingTracker, 0),
            TrackerController(trackers.batteryTracker),
            TrackerController(trackers.storageTracker, 4),
            TrackerController(networkTracker, 2),
            TrackerController(networkTracker, 3),
            RoamingController(networkTracker),
            MeteredController(networkTracker)
        )
    }

    /**
     * Type 29 gets a SelroRixController, and any other type gets the app's private preferences
     * named after the package; getInstance passes 8 and so gets preferences.
     */
    constructor(c: Context, type: Int) {
        this.type = type
        delegate = when (type) {
            29 -> SelroRixController(c)
            else -> c.getSharedPreferences(c.packageName, Context.MODE_PRIVATE)
        }
    }

    /**
     * Copies the array into a new list, and null yields an empty list with capacity 16.
     */
    constructor(capacities: LongArray?) {
        type = 17
        val list: LongArrayList
        if (capacities != null) {
            // Copying keeps later writes to the caller's array out of the list.
            val elements = capacities.copyOf(capacities.size)
            list = MutableLongArrayList(elements.size)
            // The insertion index is the list's current size, so the elements are appended and the
            // two bounds checks below pass.
            val index = list.size
            if (index < 0) {
                RuntimeHelpers.throwIndexOutOfBounds("")
            }
            val oldSize = list.size
            if (index > oldSize) {
                RuntimeHelpers.throwIndexOutOfBounds("")
            }
            if (elements.isNotEmpty()) {
                val newSize = oldSize + elements.size
                val oldContent = list.content
                if (oldContent.size < newSize) {
                    // Growth is the larger of the needed size and one and a half times the old
                    // capacity; for example, capacity 4 needing 5 grows to max(5, 6) = 6.
                    list.content = oldContent.copyOf(max(newSize, oldContent.size * 3 / 2))
                }
                val content = list.content
                val currentSize = list.size
                // When index equals currentSize, as it does here, nothing needs shifting.
                if (index != currentSize) {
                    // Shift the tail to make room for the inserted elements.
                    content.copyInto(content, elements.size + index, index, currentSize)
                }
                elements.copyInto(content, index)
                list.size += elements.size
            }
        } else {
            list = MutableLongArrayList(16)
        }
        delegate = list
    }

    /**
     * Any type not listed, including 0 which build expects, gets a LoaderCache(7).
     */
    constructor(type: Int) {
        this.type =  type
        delegate = when (this.type) {
            1 -> HashMap<Any, Any>()
            3 -> EntryStore(0)
            10 -> null
            11 -> ArrayDeque<Any>(0)
            14 -> EntryStore(14)
            else -> LoaderCache(7)
        }
    }

    /**
     * allMenusAreClosing is ignored; the compat delegate decides what to close from the menu
     * alone.
     */
    override fun closeMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (delegate as CompatDelegate).checkCloseActionMenu(menu)
    }

    /**
     * Type 12 relays a billing activity result, and every other type expects a MutableValueState
     * holding a one-argument function and invokes it with the result.
     */
    override fun onResult(result: Any?) {
        when(type) {
            12 -> {
                val result = result as ActivityResult
                val delegate = delegate as ProxyBillingActivityV2
                val intent = result.data
                val responseCode = zze.zzf(intent, "ProxyBillingActivityV2").responseCode
                val resultReceiver = delegate.q

                // With no receiver nothing is sent, but the activity still finishes below.
                resultReceiver?.send(responseCode, intent?.extras)

                val resultCode = result.resultCode
                // Only a failure is logged: either a non-OK activity result or a non-OK billing
                // response code.
                if (resultCode != Activity.RESULT_OK || responseCode != BillingResponseCode.OK) {
                    zze.zzl(
                        "ProxyBillingActivityV2", "Alternative billing only dialog " +
                                "finished with resultCode ${resultCode} and billing's responseCode: ${responseCode}"
                    )
                }
                // Finishing happens on success and failure alike, so the proxy activity never
                // stays open.
                delegate.finish()
            }
            else -> ((delegate as MutableValueState).value as (Any?) -> Any?).invoke(result)
        }
    }

    override fun onTap(mercator: NTVector2) {
        (delegate as AnnotationRenderable).onClick(mercator)
    }

    override fun onChangeStatus() { }

    /**
     * The leaving entry's value is appended to the helper's items and must be a RenderItem.
     */
    override fun onLeavedEntry(entry: MutableMap.MutableEntry<out Any, out Any>) {
        (delegate as ColumnIndexHelper).items.add(entry.value as RenderItem)
    }

    override fun openMenu(menu: MenuModel): Boolean {
        // Even with no window callback the method still reports the menu as handled.
        val callback = (delegate as CompatDelegate).window.callback
        // 108 is the feature id of the support action bar.
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Removes only callbacks posted with this menu as token, which is how removeItem posts them.
     */
    override fun cancelPending(
        menu: MenuModel,
        item: MenuEntry
    ) {
        (delegate as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Clears every pending hover callback, finds menu among the showing menus, and schedules a
     * PendingAction 200 ms later with menu as token.
     */
    override fun removeItem(
        menu: MenuModel,
        item: MenuEntry
    ) {
        val popup = delegate as CascadingPopup
        val hoverHandler = popup.hoverHandler
        hoverHandler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        // Linear search by identity; index becomes -1 when menu is not showing, and then nothing
        // is scheduled.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as PopupMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Picks the menu after the match, or null when the match is last; with three menus, a
        // match at 1 gives entry 2, and a match at 2 gives null.
        index++
        val nextInfo = if (index < showingMenus.size) showingMenus[index] as PopupMenuInfo else null
        val action = PendingAction(this, nextInfo, item, menu, 4, false)
        // uptimeMillis is the clock postAtTime expects.
        val time = SystemClock.uptimeMillis() + 200L
        popup.hoverHandler.postAtTime(action, menu, time)
    }

    /**
     * Returns true only when no controller both matches the spec and is constrained, and logs the
     * class names of those that block it.
     */
    fun checkConstraints(workSpec: WorkSpec): Boolean {
        val unmetersandConstraints =  (delegate as List<*>).filter {
            (it as ConstraintController).run { matchesWorkSpec(workSpec) && isConstrained(tracker.getRequiredConstraint()) }
        }
        if (unmetersandConstraints.isNotEmpty()) {
            Logger.get().debug(
                ConstraintTags.TAG,
                "Work " + workSpec.id + " constrained by " +
                        unmetersandConstraints.joinToString { (it as ConstraintController).javaClass.simpleName }
            )
        }
        return unmetersandConstraints.isEmpty()
    }

    fun fontLoadState(): ValueState {
        val emojiManager = EmojiManager.getInstance()
        val state: ValueState
        // Load state 1 yields a fixed true; otherwise a false state is returned and the registered
        // callback is given it to update later.
        if (emojiManager.getLoadState() == 1) {
            state = FixedState(true)
        } else {
            val loaded: MutableValueState = androidx.compose.runtime.d_2.i(false)
            emojiManager.registerInitCallback(LoadStateCallback(loaded, this))
            state = loaded
        }
        return state
    }

    /**
     * Either readiness check is enough.
     */
    fun isConnected(): Boolean {
        val delegate = delegate as SelroRixController
        return delegate.isSessionReady() || delegate.isFileStoreReady()
    }

    override fun newUriRequest(contentUri: Uri): ImageRequest {
        return ContentUriFetcher(delegate as ContentResolver, contentUri, 0)
    }

    override fun onDrag(
        fragment: BaseFragment,
        mercator: NTVector2
    ) { }

    override fun onDragEnd(fragment: BaseFragment) { }

    fun onSuccess(result: Drawable) {
    }

    /**
     * Type 0 expects the LoaderCache from the single-int constructor, type 2 wraps this
     * dispatcher, and any other type needs an EntryStore delegate.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return when (type) {
            0 -> CacheLoader(delegate as LoaderCache, 1)
            2 -> FactoryLoader(this)
            else -> EntryStoreLoader(delegate as EntryStore)
        }
    }

    /**
     * Synchronized because the deque is a shared pool; clearing data and header stops pooled
     * parsers from holding the last input.
     */
    @Synchronized
    fun release(parser: HeaderParser) {
        parser.data = null
        parser.header = null
        (delegate as ArrayDeque<Any>).offer(parser)
    }

    /**
     * Type 26 expects a parameterized EnumSet type and returns an empty set of its element class,
     * so EnumSet<Color> gives EnumSet.noneOf(Color). Other types call the delegate's no-arg
     * constructor and wrap reflective failures in RuntimeException.
     */
    override fun newInstance(): Any? {
        return when (type) {
            26 -> {
                val enumSetType = delegate as Type
                if (enumSetType !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: " + enumSetType.toString())
                }
                val elementType = enumSetType.actualTypeArguments[0]
                // A wildcard or type-variable argument is not a Class, so it is rejected.
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: " + enumSetType.toString())
                }
                @Suppress("UNCHECKED_CAST")
                EnumSet.noneOf(elementType as Class<Nothing>)
            }
            else -> {
                val delegate =  delegate as Constructor<*>
                try {
                    delegate.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '${ReflectionUtils.constructorToString(delegate)}' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The target's own exception is passed on as the cause, not the reflection
                    // wrapper.
                    throw RuntimeException(
                        "Failed to invoke constructor '${ReflectionUtils.constructorToString(delegate)}' with no args",
                        e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    fun drawToBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: Size,
        scale: ScaleMode,
        allowInexactSize: Boolean
    ): Bitmap {
        // Fast path: if the drawable is already a bitmap, we may be able to return it without decoding it.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // A requested hardware config is compared as ARGB_8888, since the slow path would
            // produce that config anyway.
            if (bitmap.config == (if (!BitmapConfigs.isHardware(config)) config else Bitmap.Config.ARGB_8888) &&
                (allowInexactSize || size is OriginalSize ||
                        size == FetchUtils.computeSize(bitmap.width, bitmap.height, size, scale))) {
                return bitmap
            }
        }

        // Slow path: draw the drawable into an software Bitmap.
        val mutableDrawable = drawable.mutate()
        val bitmapWidth = (mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth
        // A non-positive width, as a drawable without intrinsic size reports, falls back to 512; a
        // width of -1 becomes 512.
        val safeBitmapWidth = if (bitmapWidth > 0) bitmapWidth else 512
        val bitmapHeight = (mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight
        val safeBitmapHeight = if (bitmapHeight > 0) bitmapHeight else 512

        // Compute the target size.
        val pixelSize = FetchUtils.computeSize(safeBitmapWidth, safeBitmapHeight, size, scale)
        val bitmapPool = delegate as BitmapRecycler
        // Hardware configs cannot be drawn into through a Canvas, so ARGB_8888 replaces them.
        val softwareConfig = if (BitmapConfigs.isHardware(config)) Bitmap.Config.ARGB_8888 else config
        val outWidth = pixelSize.width
        val outHeight = pixelSize.height
        return bitmapPool.obtainBitmap(outWidth, outHeight, softwareConfig).apply {
            // Bounds are saved and restored so that drawing at the output size leaves the
            // drawable's own layout as it was.
            val previousBounds = mutableDrawable.bounds
            val previousLeft = previousBounds.left
            val previousTop = previousBounds.top
            val previousRight = previousBounds.right
            val previousBottom = previousBounds.bottom

            mutableDrawable.setBounds(0, 0, outWidth, outHeight)
            mutableDrawable.draw(Canvas(this))
            mutableDrawable.setBounds(previousLeft, previousTop, previousRight, previousBottom)
        }
    }

    companion object {
        @JvmField
        var instance: Dispatcher? = null

        @JvmStatic
        fun getInstance(context: Context): Dispatcher {
            // Created once on first call; later contexts are ignored.
            if (null == instance) {
                instance = Dispatcher(context, 8)
            }
            return instance!!
        }
    }
}
