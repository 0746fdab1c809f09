/*
 * Gathers many one-method interface implementations in one class whose kind field changes behavior
 * only in createCollection. The methods cover route sections, elapsed-time handles, a squared
 * ratio, logging for task and profile-install results, typeface choice, and trimming repeated
 * stack-trace frames. Several location callbacks do nothing. The companion object builds
 * ActionModel and TextModel objects from message models, enforcing required colors and text with
 * require, and computes a chart fill base from data and chart bounds. No method keeps state
 * between calls.
 */
package app.util2

import android.graphics.Path
import android.graphics.Typeface
import android.location.Location
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.guide.SectionTracker
import app.handle.HandleSource
import app.math.util.FloatPairFunction
import app.ui.fragment.PointerQueue
import cache.CacheHandler
import car.CarType2
import chartdata.RoadAlert
import collection.CollectionFactory
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.sysazo.components.positioning2.location.NTMagneticCategory
import com.sysazo.components.positioning2.location.NTSensorData
import com.sysazo.components.positioning2.location.Z_2
import com.sysazo.components.routesearch.search.NTCarSection
import com.sysazo.components.routesearch.search.NTRouteSection
import dataprovider.ChartDataProvider
import font.AnimationTokens
import font.PathDrawTarget
import font.RouteSearchAddInfo
import functional.ConsumerFn
import functional.PredicateFn
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.Serializable
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import location.provider.LocationProvider
import media.RetrieverInitializer
import message.ButtonData
import message.JamAvoidance
import message.Zone30Restriction
import model.ActionModel
import model.ButtonModel
import model.TextModel
import plugins.ZipUtils
import rail.RailCrossingConsideration
import route.RestoreRouteDirection
import sequence.CustomSequence
import trace.TraceTrimmer
import values.IntValue
import values.Value
import values.ValueFactory

open class CompatHelper(@JvmField val kind: Int) : CacheHandler, FloatPairFunction,
    PredicateFn, ConsumerFn, HandleSource, ValueFactory, AnimationTokens, RailCrossingConsideration,
    RetrieverInitializer, Z_2, CarType2, Continuation<Any?, Any?>, SectionTracker,
    TraceTrimmer, RestoreRouteDirection, CollectionFactory {

    /**
     * Ignores the RecyclerView and sets kind to 2, so createCollection yields a LinkedHashMap.
     */
    public constructor(recyclerView: RecyclerView) : this(kind = 2)

    /**
     * Each call returns a new NTCarSection.
     */
    override fun getSection(): com.sysazo.components.routesearch.search.NTRouteSection {
        return com.sysazo.components.routesearch.search.NTCarSection()
    }

    /**
     * Any NTRouteSection that is not an NTCarSection throws ClassCastException at the cast.
     */
    override fun setSection(section: com.sysazo.components.routesearch.search.NTRouteSection, value: Int) {
        (section as com.sysazo.components.routesearch.search.NTCarSection).setForceStraight(value)
    }

    /**
     * Milliseconds since boot, counting deep sleep, so the value only grows and is unaffected by
     * wall-clock changes.
     */
    override fun getHandle(): Long {
        return android.os.SystemClock.elapsedRealtime()
    }

    /**
     * Returns the squared ratio of a to b in double precision; a=3, b=2 gives 1.5 squared, 2.25.
     * With b zero the result is infinite or NaN.
     */
    override fun combine(a: Float, b: Float): Double {
        val r = a.toDouble() / b
        return 0.0 + (r * r) * 1.0
    }

    /**
     * Kind 25 gives an ArrayDeque; every other kind, including the 2 from the RecyclerView
     * constructor, gives an insertion-ordered LinkedHashMap.
     */
    override fun createCollection(): Any {
        return when (kind) {
            25 -> ArrayDeque<Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Never returns: every call throws NullPointerException whatever the argument.
     */
    override fun test(o: Any): Boolean {
        throw NullPointerException()
    }

    /**
     * Wraps the throwable in OnErrorNotImplementedException before handing it to ZipUtils.onError;
     * a non-Throwable argument throws ClassCastException.
     */
    override fun accept(t: Any) {
        val throwable = t as Throwable
        ZipUtils.onError(OnErrorNotImplementedException(throwable))
    }

    override fun call(): Value {
        return IntValue(16)
    }

    /**
     * Only logs a failed task with its exception; the next task's result is null whether or not
     * this one succeeded.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    /**
     * Maps install result codes to names; 9 and codes outside 1 to 11 produce an empty message.
     */
    override fun onResultCode(resultCode: Int, additionalResultData: Serializable?) {
        val result = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with additionalResultData as the throwable, so a
        // non-null non-Throwable there throws ClassCastException; other codes log at debug level.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", result, additionalResultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", result)
        }
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * True only for CustomSequence instances, not for other CharSequence types.
     */
    fun isCustomSequence(charSequence: CharSequence): Boolean {
        return charSequence is CustomSequence
    }

    override fun setDataSourceFromDescriptor(
        mediaMetadataRetriever: MediaMetadataRetriever,
        descriptor: Any
    ) {
        // The descriptor must be a ParcelFileDescriptor, otherwise the cast throws
        // ClassCastException.
        mediaMetadataRetriever.setDataSource((descriptor as ParcelFileDescriptor).fileDescriptor)
    }

    override fun createTypeface(pointerQueueToDrawAtts: PathDrawTarget, style: Int): Typeface {
        // Returns Typeface.DEFAULT when RouteSearchAddInfo.matches(style, 0) holds and the target
        // is NORMAL; otherwise picks a default-family style from a bold flag and an italic flag.
        return if (RouteSearchAddInfo.matches(style, 0) &&
            pointerQueueToDrawAtts == PathDrawTarget.NORMAL
        ) {
            Typeface.DEFAULT
        } else {
            val useBoldTypeface =
                pointerQueueToDrawAtts.compareTo(PathDrawTarget.BOLD) >= 0
            val useItalicTypeface = RouteSearchAddInfo.matches(style, 1)
            // A BOLD target with the italic match gives BOLD_ITALIC; a NORMAL target without it
            // gives NORMAL.
            val typefaceStyle = if (useBoldTypeface && useItalicTypeface) {
                Typeface.BOLD_ITALIC
            } else if (useBoldTypeface) {
                Typeface.BOLD
            } else {
                if (useItalicTypeface) Typeface.ITALIC else Typeface.NORMAL
            }
            Typeface.defaultFromStyle(typefaceStyle)
        }
    }

    /**
     * This and the three callbacks below ignore their arguments and do nothing.
     */
    override fun e(
        longValue: Long,
        location: Location,
        list: ArrayList<*>,
        sensorData: NTSensorData
    ) {
        // NOP
    }

    override fun d(categorys: Array<NTMagneticCategory>) {
        // NOP
    }

    override fun b() {
        // NOP
    }

    override fun onChangedLocationAvailability(locationProvider: LocationProvider, isAvailable: Boolean) {
        // NOP
    }

    /**
     * The argument must be a MutableList; any other type throws ClassCastException.
     */
    override fun clearList(list: Any) {
        (list as MutableList<Any?>).clear()
    }

    // Collapses repeated runs of frames, keeping at most ten copies of each run.
    override fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen, so seeing it again suggests a run
        // whose length is the distance between the two indices.
        val lastOccurrences = hashMapOf<StackTraceElement, Int>()
        val n = elements.size
        val filteredElements: Array<StackTraceElement?> = arrayOfNulls(n)
        var repetitions = 1
        var filteredIndex = 0
        var i = 0
        while (i < n) {
            val element: StackTraceElement = elements[i]
            val lastSeenIndex: Int? = lastOccurrences[element]
            var lastHandled = i
            var repeated = false
            if (lastSeenIndex != null) {
                val repeatingStep: Int = i - lastSeenIndex
                // A run is only checked when a full copy of it fits in the remaining frames.
                if (i + repeatingStep <= n) {
                    var offset = 0
                    // Compares the earlier run frame by frame with the frames starting at i;
                    // frames A B A B at i=2 give step 2 and match both frames.
                    while (offset < repeatingStep && elements[lastSeenIndex + offset] == elements[i + offset]) {
                        offset++
                    }
                    if (offset >= repeatingStep) {
                        // Past the limit the copy is dropped, but i still jumps over it.
                        if (repetitions < 10) {
                            System.arraycopy(elements, i, filteredElements, filteredIndex, repeatingStep)
                            filteredIndex += repeatingStep
                            repetitions++
                        }
                        // Points at the last frame of the matched copy so the loop resumes right
                        // after it.
                        lastHandled = repeatingStep - 1 + i
                        repeated = true
                    }
                }
            }
            // A frame outside a matched copy is kept and resets the count, so a later run starts
            // counting afresh.
            if (!repeated) {
                filteredElements[filteredIndex++] = element
                repetitions = 1
            }
            // Records only the frame at i, not the frames inside a skipped copy.
            lastOccurrences[element] = i
            i = lastHandled + 1
        }
        // Returns the input array itself when nothing was dropped, otherwise a trimmed copy; A B
        // repeated three times keeps all six frames and returns the original array.
        @Suppress("UNCHECKED_CAST")
        return if (filteredIndex < n) filteredElements.copyOf(filteredIndex) as Array<StackTraceElement> else elements
    }

    companion object {
        @JvmStatic
        fun createBuilder(
            newPathModel: JamAvoidance
        ): PointerQueue {
            val builder = PointerQueue(13, false)
            // first is set only when value() is non-empty; otherwise it keeps what the
            // PointerQueue constructor gave it.
            if (!TextUtils.isEmpty(newPathModel.value())) {
                val value = newPathModel.value()
                if (!TextUtils.isEmpty(value)) {
                    builder.first = value
                }
            }
            return builder
        }

        @JvmStatic
        fun buildButtonModel(jam: JamAvoidance, x: ButtonData): ActionModel {
            val builder = createBuilder(jam)
            // For the default ButtonData, second is left as createBuilder built it, so the
            // ActionModel gets no button model from x.
            if (x != ButtonData.defaultInstance()) {
                val buttonColor: String? =
                    if (TextUtils.isEmpty(x.color())) null else x.color()
                var textModel: TextModel? = null
                if (x.hasText()) {
                    val dynamicTextModel: Zone30Restriction = x.text()
                    val lText: String? =
                        if (TextUtils.isEmpty(dynamicTextModel.text())) null else dynamicTextModel.text()
                    val lColor: String? =
                        if (TextUtils.isEmpty(dynamicTextModel.color())) null else dynamicTextModel.color()
                    // A text part needs a color, else require throws IllegalArgumentException;
                    // empty text just becomes null.
                    require(!TextUtils.isEmpty(lColor)) { "Text model must have a color" }
                    textModel = TextModel(lText, lColor!!)
                }
                // A non-default button needs both a color and a text; missing text fails here with
                // IllegalArgumentException from requireNotNull.
                require(!TextUtils.isEmpty(buttonColor)) { "Button model must have a color" }
                requireNotNull(textModel) { "Button model must have text" }
                builder.second = ButtonModel(textModel, buttonColor)
            }
            // The casts expect first to hold a String and second a ButtonModel, either possibly
            // null.
            return ActionModel(builder.first as String?, builder.second as ButtonModel?)
        }

        @JvmStatic
        fun buildTextModel(model: Zone30Restriction): TextModel {
            // Empty color or text become null; only the color is required, so the text may stay
            // null.
            val lColor: String? = if (TextUtils.isEmpty(model.color())) null else model.color()
            val lText: String? = if (TextUtils.isEmpty(model.text())) null else model.text()
            require(!TextUtils.isEmpty(lColor)) { "Text model must have a color" }
            return TextModel(lText, lColor!!)
        }

        @JvmStatic
        fun makeLinePath(pt1X: Float, pt1Y: Float, pt2X: Float, pt2Y: Float): Path {
            // The path holds one straight segment from the first point to the second.
            return Path().apply {
                moveTo(pt1X, pt1Y)
                lineTo(pt2X, pt2Y)
            }
        }

        // A data set spanning both sides of zero fills to zero.
        @JvmStatic
        fun computeFillBase(g: RoadAlert, basePoint: ChartDataProvider): Float {
            val containerHeight = basePoint.yChartMax
            val containerBottom = basePoint.yChartMin
            val skyExtremeElement = basePoint.lineData
            var fillBase = 0F
            if (!(g.yMax > 0F) || !(g.yMin < 0F)) {
                val negativeBase = if (skyExtremeElement.yMax > 0F) 0F else containerHeight
                val positiveBase = if (skyExtremeElement.yMin < 0F) 0F else containerBottom
                // A set at or above zero fills to 0 when the chart's line data dips below zero,
                // else to yChartMin; a set below zero fills to 0 when the line data rises above
                // zero, else to yChartMax. A set spanning 1 to 5, line data minimum 2 and
                // yChartMin 1 gives 1.
                fillBase = if (g.yMin >= 0F) positiveBase else negativeBase
            }
            return fillBase
        }
    }
}
