/*
 * Bundles many small interface implementations into one object whose integer kind selects the
 * result of create, construct and toString, while most other overrides return fixed values or do
 * nothing. The substantive methods each work only on their arguments: rebuilding a registrar's
 * component list, opening a database helper from a config, picking a typeface, trimming long stack
 * traces and computing an easing curve. The companion adds stateless helpers for table
 * interpolation, buffer size clamping and deleting text around a cursor. The only stored value is
 * kind, which is fixed at construction, so calls need no particular order.
 */
package app.support

import android.graphics.PointF
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import app.animation.AnimationTask
import app.buffer.BufferFactory
import app.components.ComponentSpec
import app.components.InstanceFactory
import app.database.DatabaseHelper
import app.digest.DigestHolder
import app.direction.RestoreRouteDirection
import app.font.TypefaceProvider
import app.font.TypefaceStyle
import app.font.TypefaceWeight
import app.function.Transform
import app.geo.ScreenProjection
import app.gesture.RangeCheck
import app.inject.DependencyContainer
import app.input.EditorConnection
import app.listener.OverlayListener
import app.map.ZoomLimits
import app.overlay.OverlayEvent
import app.overlay.OverlayHost
import app.pool.PoolFactory
import app.result.ResultCallback
import app.road.ChangeRoadResult
import app.route.SectionFactory
import app.shape.CornerSizeSpec
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperConfig
import app.sqlite.OpenHelperFactory
import app.text.JamAvoidance
import app.tracing.NamedFactory
import app.unit.DensityScope
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.routesearch.search.NTBicycleSection
import com.sysazo.components.routesearch.search.NTRouteSection
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.TreeMap

/**
 * The kind value is read only by create, construct and toString; every other override behaves the
 * same for any kind.
 */
class RouteBranchInfo(@JvmField val kind: Int) : ResultCallback, OverlayListener, OpenHelperFactory, ScreenProjection,
    ZoomLimits, PoolFactory, Transform, TypefaceProvider, RangeCheck, InstanceFactory, SectionFactory,
    RestoreRouteDirection, CornerSizeSpec {

    /**
     * Returns a new list in the registrar's order in which each named component has its factory
     * replaced by a NamedFactory built from the name and the original spec.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<*> {
        val list = ArrayList<Any?>()
        // The registrar's components are cast unchecked to ComponentSpec, so the list must hold
        // only ComponentSpec entries.
        for (item in registrar.components as List<ComponentSpec>) {
            var component = item
            val name = component.name
            // Components without a name are added to the result unchanged.
            if (name != null) {
                val factory = NamedFactory(23, name, component)
                val type = component.type
                val events = component.events
                val providedTypes = component.providedTypes
                val dependencies = component.dependencies
                val instantiation = component.instantiation
                // The rebuilt spec copies every field of the original except the factory.
                component = ComponentSpec(name, providedTypes, dependencies, instantiation, type, factory, events)
            }
            list.add(component)
        }
        return list
    }

    override fun accept(i: Int, serializable: Serializable?) {
    }

    override fun apply(o: Any?): Any? {
        return o
    }

    override fun create(): Any? {
        when (kind) {
            // Kind 11 yields a holder around a fresh SHA-256 MessageDigest; every other kind
            // yields a new empty ArrayList.
            11 -> try {
                return DigestHolder(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                // The checked NoSuchAlgorithmException is rethrown as an unchecked
                // RuntimeException, so callers see no checked exception.
                throw RuntimeException(e)
            }
            else -> return ArrayList<Any?>()
        }
    }

    override fun isInRange(f: Float, f2: Float): Boolean {
        return false
    }

    override fun onComponent(container: DependencyContainer?): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun getMaxIndex(value: Float): Int {
        return Int.MAX_VALUE
    }

    override fun onDisplayChanged(host: OverlayHost?, event: OverlayEvent?) {
    }

    /**
     * Copies the name, callback, context, no-backup flag and data-loss flag from the config into a
     * new DatabaseHelper, passing context first.
     */
    override fun createSession(configuration: OpenHelperConfig): OpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        val context = configuration.context
        val noBackupDirectory = configuration.noBackupDirectory
        val allowDataLoss = configuration.allowDataLoss
        return DatabaseHelper(context, name, callback, noBackupDirectory, allowDataLoss)
    }

    override fun getMaxZoomLevel(): Float {
        return -1.0f
    }

    override fun getMinZoomLevel(): Float {
        return -1.0f
    }

    override fun toScreenPoint(location: NTGeoLocation?): PointF? {
        return null
    }

    override fun reset() {
    }

    // Keeps the first and last 512 frames of an overly long stack trace.
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Arrays of 1024 frames or fewer come back as the same instance; with 1500 frames the
        // result holds frames 0 to 511 followed by frames 988 to 1499.
        if (elements.size <= 1024) {
            return elements
        }
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    override fun convertPoint(point: PointF?): PointF? {
        return null
    }

    override fun createTypeface(weight: TypefaceWeight, style: Int): Typeface {
        // Only style bit 0 together with NORMAL weight returns the shared Typeface.DEFAULT;
        // otherwise a typeface is built from DEFAULT with the weight's numeric value, and style
        // bit 1 supplies the italic flag.
        return if (TypefaceStyle.matches(style, 0) && weight == TypefaceWeight.NORMAL) Typeface.DEFAULT
        else Typeface.create(Typeface.DEFAULT, weight.value, TypefaceStyle.matches(style, 1))
    }

    override fun setSection(section: NTRouteSection?, i: Int) {
    }

    override fun getCenterLocation(): NTGeoLocation? {
        return null
    }

    override fun mapIndex(index: Int): Int {
        return -1
    }

    // Quadratic ease-in-out over the given duration.
    override fun ease(elapsed: Float, duration: Float): Double {
        // Progress runs from 0 to 2 across the duration, so the first half uses the rising curve
        // and the second half the falling one; with duration 2 and elapsed 0.5, progress is 0.5
        // and the result is 0.125.
        val progress = elapsed / (duration / 2.0)
        val result: Double
        if (progress < 1.0) {
            result = 0.5 * progress * progress + 0.0
        } else {
            val shifted = progress - 1.0
            // With duration 2 and elapsed 1.5, shifted is 0.5 and the result is 0.875; at elapsed
            // 2 it reaches exactly 1.
            result = ((shifted - 2.0) * shifted - 1.0) * -0.5 + 0.0
        }
        return result
    }

    override fun release() {
    }

    override fun toGeoLocation(point: PointF?): NTGeoLocation? {
        return null
    }

    override fun toPx(size: Long, density: DensityScope): Float {
        return 0.0f
    }

    override fun createSection(): NTRouteSection {
        return NTBicycleSection()
    }

    override fun toString(): String {
        // Kinds 5 and 7 report fixed names; other kinds fall back to the default Object string.
        return when (kind) {
            5 -> "IdentityFunction"
            7 -> "ZeroCornerSize"
            else -> super.toString()
        }
    }

    override fun construct(): Any {
        // Kind 25 yields a new LinkedHashSet; every other kind yields a new TreeMap.
        return when (kind) {
            25 -> LinkedHashSet<Any?>()
            else -> TreeMap<Any?, Any?>()
        }
    }

    override fun onTask(animationTask: AnimationTask?) {
    }

    override fun getMaxCount(value: Float): Int {
        return Int.MAX_VALUE
    }

    companion object {
        // Looks up the value in the sorted source table and interpolates linearly between the neighbouring targets.
        @JvmStatic
        fun interpolate(value: Float, sourceValues: FloatArray, targetValues: FloatArray): Float {
            // The lookup uses the magnitude and the sign is put back on the result, so the mapping
            // is symmetric about zero.
            val abs = Math.abs(value)
            val signum = Math.signum(value)
            // Expects sourceValues sorted ascending and non-empty, with targetValues at least as
            // long; an exact match returns its target directly.
            var index = Arrays.binarySearch(sourceValues, abs)
            val result: Float
            if (index >= 0) {
                result = signum * targetValues[index]
            } else {
                // A miss returns minus the insertion point minus one, so adding one and negating
                // gives upper, the first entry above abs; for sources [1, 2] and value 1.5 the
                // search returns -2, giving upper 1 and lower 0.
                index++
                val upper = -index
                val lower = upper - 1
                val last = sourceValues.size - 1
                // Beyond the last entry the value is scaled by the last target-to-source ratio;
                // with sources [1, 2], targets [10, 30] and value 3 the result is 30 / 2 * 3 = 45.
                if (lower >= last) {
                    val sourceLast = sourceValues[sourceValues.size - 1]
                    val targetLast = targetValues[sourceValues.size - 1]
                    result = if (sourceLast != 0.0f) targetLast / sourceLast * value else 0.0f
                } else {
                    val targetHigh: Float
                    val sourceHigh: Float
                    val sourceLow: Float
                    val targetLow: Float
                    // Below the first entry the lower point is taken as (0, 0), so with sources
                    // [1, 2], targets [10, 30] and value -0.5 the result is -5.
                    if (lower == -1) {
                        sourceHigh = sourceValues[0]
                        targetHigh = targetValues[0]
                        sourceLow = 0.0f
                        targetLow = 0.0f
                    } else {
                        sourceLow = sourceValues[lower]
                        sourceHigh = sourceValues[upper]
                        targetLow = targetValues[lower]
                        targetHigh = targetValues[upper]
                    }
                    // The fraction is clamped to 0..1 and set to 0 when both sources are equal,
                    // which prevents division by zero; for value 1.5 the fraction is 0.5 and the
                    // result is 20.
                    result = signum * ((targetHigh - targetLow) * Math.max(0.0f, Math.min(1.0f,
                        if (sourceLow == sourceHigh) 0.0f else (abs - sourceLow) / (sourceHigh - sourceLow))) + targetLow)
                }
            }
            return result
        }

        @JvmStatic
        fun createBuffer(size: Int): ChangeRoadResult {
            // Sizes are clamped to 4096..1048576, so 100 becomes 4096 and 2000000 becomes 1048576.
            val min = Math.min(1048576, Math.max(4096, size))
            return ChangeRoadResult(min, BufferFactory())
        }

        // Deletes text around a collapsed selection, widening the range to cover any overlapping spans.
        @JvmStatic
        fun deleteSurroundingText(
            connection: EditorConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            var deleted = false
            // A null editable or a negative length leaves the text unchanged and returns false.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Acts only on a collapsed cursor; a missing selection or a selected range deletes
                // nothing.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // Walk back by code points; -1 marks a broken surrogate pair.
                        selectionStart = run startSearch@{
                            // For text a, high surrogate, low surrogate with the cursor at 3 and
                            // beforeLength 1, the walk pairs the two surrogates as one code point
                            // and returns 1, so the whole pair is removed.
                            var remaining = Math.max(beforeLength, 0)
                            var index = selectionStart
                            val length = editable.length
                            if (index >= 0 && length >= index && remaining >= 0) {
                                outer@ while (true) {
                                    var pendingSurrogate = false
                                    while (true) {
                                        if (remaining == 0) {
                                            return@startSearch index
                                        }
                                        // Running past the start of the text stops at 0 unless a
                                        // low surrogate is still waiting for its high half.
                                        if (--index < 0) {
                                            if (pendingSurrogate) {
                                                break@outer
                                            }
                                            return@startSearch 0
                                        }
                                        val charAt = editable[index]
                                        if (pendingSurrogate) {
                                            // A low surrogate must be preceded by a high
                                            // surrogate; anything else ends the walk with -1.
                                            if (!Character.isHighSurrogate(charAt)) {
                                                break@outer
                                            }
                                            remaining--
                                            break
                                        }
                                        if (!Character.isSurrogate(charAt)) {
                                            remaining--
                                            continue
                                        }
                                        // Walking backward, a high surrogate met first has no low
                                        // half after it, so the walk fails.
                                        if (Character.isHighSurrogate(charAt)) {
                                            break@outer
                                        }
                                        // A low surrogate was read; the next step back must find
                                        // its high half before the count drops.
                                        pendingSurrogate = true
                                    }
                                }
                            }
                            -1
                        }
                        // Walk forward by code points; -1 marks a broken surrogate pair.
                        end = run endSearch@{
                            var remaining = Math.max(afterLength, 0)
                            var index = selectionEnd
                            val length = editable.length
                            if (index >= 0 && length >= index && remaining >= 0) {
                                outer@ while (true) {
                                    var pendingSurrogate = false
                                    while (true) {
                                        if (remaining == 0) {
                                            return@endSearch index
                                        }
                                        // Reaching the end of the text stops at length unless a
                                        // high surrogate is still waiting for its low half.
                                        if (index >= length) {
                                            if (pendingSurrogate) {
                                                break@outer
                                            }
                                            return@endSearch length
                                        }
                                        val charAt = editable[index]
                                        if (pendingSurrogate) {
                                            // A high surrogate must be followed by a low
                                            // surrogate; anything else ends the walk with -1.
                                            if (!Character.isLowSurrogate(charAt)) {
                                                break@outer
                                            }
                                            remaining--
                                            index++
                                            break
                                        }
                                        if (!Character.isSurrogate(charAt)) {
                                            remaining--
                                            index++
                                            continue
                                        }
                                        // Walking forward, a low surrogate met first has no high
                                        // half before it, so the walk fails.
                                        if (Character.isLowSurrogate(charAt)) {
                                            break@outer
                                        }
                                        index++
                                        pendingSurrogate = true
                                    }
                                }
                            }
                            -1
                        }
                        // If either walk met a broken surrogate pair, nothing is deleted and false
                        // is returned.
                        if (selectionStart == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // In UTF-16 units the range is clamped to the text, so a cursor at 2 with
                        // beforeLength 5 starts the range at 0.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // The range is widened to cover every JamAvoidance span that overlaps it, so
                    // no such span is cut in half.
                    val spans = editable.getSpans(selectionStart, end, JamAvoidance::class.java)
                    // Deletion happens only when at least one such span overlaps the range; with
                    // none the text is left unchanged and false is returned.
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            selectionStart = Math.min(spanStart, selectionStart)
                            end = Math.max(spanEnd, end)
                        }
                        // The widened range is clamped again to the text bounds before deleting.
                        val max = Math.max(selectionStart, 0)
                        val min = Math.min(end, editable.length)
                        // The delete runs between beginBatchEdit and endBatchEdit, and true is
                        // returned only after it completes.
                        connection.beginBatchEdit()
                        editable.delete(max, min)
                        connection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }
    }
}
