package app.compose.support

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.android.material.appbar.MaterialToolbar
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.MissingBackpressureException
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import app.render.gl.FrameBuffer
import app.render.gl.FramebufferTarget
import app.render.gl.GlTexture2D
import app.render.gl.Texture

abstract class ComposeUtils {

    companion object {

        /**
         * Wraps a Throwable that is not one of the expected error types into an
         * [UndeliverableException], prints it and hands it to the current
         * thread's uncaughtExceptionHandler.
         *
         * @param ex the Throwable to report
         */
        @JvmStatic
        fun reportUndeliverable(ex: Throwable?) {
            // A null argument becomes a NullPointerException, which then passes through unwrapped.
            val throwable =
                (ex ?: run {
                    ib.a_2.a
                    NullPointerException(
                        "onError called with a null Throwable." +
                            " Null values are generally not allowed in 3.x operators and sources."
                    )
                }).let {
                    // These types pass through unchanged. Any other Throwable is wrapped, with
                    // itself as the cause.
                    if (it !is OnErrorNotImplementedException &&
                        it !is MissingBackpressureException &&
                        it !is IllegalStateException &&
                        it !is NullPointerException &&
                        it !is IllegalArgumentException &&
                        it !is CompositeException
                    ) {
                        UndeliverableException(
                            "The exception could not be delivered to the consumer because it has " +
                                "already canceled/disposed the flow or the exception has nowhere to " +
                                "go to begin with. Further reading: https://github.com/ReactiveX/" +
                                "RxJava/wiki/What's-different-in-2.0#error-handling | " +
                                it, it
                        )
                    } else {
                        it
                    }
                }

            // Printed before the handler runs, so the trace is output even if the handler throws.
            throwable.printStackTrace()

            val t = Thread.currentThread()
            val handler = t.uncaughtExceptionHandler
            handler.uncaughtException(t, throwable)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(mapped: MappedByteBuffer): a2.b_2 {
            // Works on a duplicate, so the position moves and the byte-order switch below leave
            // the caller's buffer alone. The header fields are read big-endian.
            val buffer: ByteBuffer = mapped.duplicate().apply {
                order(ByteOrder.BIG_ENDIAN)
            }

            (buffer as Buffer).position(buffer.position() + 4)
            // The count is read as unsigned 16-bit, so it is never negative. Counts above 100 are
            // rejected instead of scanned.
            val mapCount = buffer.getShort().toInt() and 0xffff
            if (mapCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (buffer as Buffer).position(buffer.position() + 6)

            // find the 'meta' table
            var metaOffset = -1L
            // Each record is 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset and 4
            // more skipped bytes. Only the first matching record is used.
            for (i in 0 until mapCount) {
                val tag = buffer.getInt()
                (buffer as Buffer).position(buffer.position() + 4)
                val offset = buffer.getInt().toLong() and 0xffffffffL
                (buffer as Buffer).position(buffer.position() + 4)
                if (1835365473 == tag) {
                    metaOffset = offset
                    break
                }
            }

            if (metaOffset != -1L) {
                // metaOffset counts from the start of the buffer, so the jump is taken from
                // wherever the record scan stopped. The narrowing to Int assumes the offset fits.
                val jump = (metaOffset - buffer.position()).toInt()
                (buffer as Buffer).position(buffer.position() + jump)
                (buffer as Buffer).position(buffer.position() + 12)

                // Entries here are 12 bytes: a tag, an offset relative to metaOffset, and a size
                // that is read only to step past it.
                val mapCount2 = buffer.getInt().toLong() and 0xffffffffL
                var i = 0
                while (i < mapCount2) {
                    val tag = buffer.getInt()
                    val dataOffset = buffer.getInt().toLong() and 0xffffffffL
                    buffer.getInt() // ignore size
                    // 'Emji' or 'emji' table
                    if (1164798569 != tag && 1701669481 != tag) {
                        i++
                        continue
                    }
                    (buffer as Buffer).position((dataOffset + metaOffset).toInt())
                    val metadata = a2.b_2()
                    // From here on, reads are little-endian. The switch is made on the same
                    // duplicate stored in metadata.d, so whoever holds metadata.d sees
                    // little-endian order.
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    // The first int is a root offset relative to the current position. For
                    // example, position 2000 with root offset 16 gives tableStart 2016. The vtable
                    // sits below that table by the signed int stored at tableStart, and its first
                    // short goes into c. These absolute reads do not move the position.
                    val rootOffset = buffer.getInt(buffer.position())
                    val tableStart = buffer.position() + rootOffset
                    metadata.d = buffer
                    metadata.a = tableStart
                    val vtableStart = tableStart - buffer.getInt(tableStart)
                    metadata.b = vtableStart
                    metadata.c = (metadata.d as ByteBuffer).getShort(vtableStart).toInt()
                    return metadata
                }
            }
            // Reached both when no matching record exists and when none of its entries has a
            // matching tag.
            throw IOException("Cannot read metadata.")
        }

        @Composable
        @JvmStatic
        public fun rememberProperties(vararg properties: y3.h_2): y3.g_2 =
            remember(properties) {
                y3.g_2(properties.toList())
            }

        @Composable
        @JvmStatic
        public fun rememberColorFilterProperty(
            colorFilter: ColorFilter?,
            vararg keyPath: String,
            callback: (Any?) -> Any?
        ): y3.h_2 {
            val keyPathValue = remember(keyPath) { A3.e_2(*keyPath) }
            // rememberUpdatedState lets the remembered h_2 reach the newest callback without being
            // rebuilt when only the lambda changes.
            val callbackState = rememberUpdatedState(callback)
            // Rebuilt only when the key path value or the color filter changes.
            return remember(keyPathValue, colorFilter) {
                y3.h_2(
                    colorFilter,
                    keyPathValue,
                    C.f1_2(callbackState, 6)
                )
            }
        }

        @Composable
        @JvmStatic
        public fun rememberEmptyState(): A.T0_2 =
            rememberSaveable(saver = A.T0_2.i, init = remember { A.M0_2(0) })

        @JvmStatic
        fun applyOptionalAlpha(modifier: j0.q_2, alpha: Float): j0.q_2 = if (alpha != 0f) {
            androidx.compose.ui.graphics.a_2.c(modifier, 0.0f, 0.0f, 0.0f, alpha, null, false, 524031)
        } else {
            modifier
        }

        @JvmStatic
        fun toIntRect(rect: p0.c_2): f1.k =
            f1.k(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d))

        /**
         * Adds scrolling for [state] to [modifier].
         *
         * @param state State of scrolling.
         * @param reverseScrolling Whether the scroll direction is reversed.
         * @param flingBehavior Nullable fling behavior.
         * @param isEnabled Scrolling behavior state. When isEnabled set to false, scrolling is disabled.
         * @param isVertical An indicator of scrolling vertical direction.
         */
        @JvmStatic
        fun scrollModifier(
            modifier: j0.q_2,
            state: A.T0_2,
            reverseScrolling: Boolean,
            flingBehavior: C.c0_2?,
            isEnabled: Boolean,
            isVertical: Boolean
        ): j0.q_2 =
            androidx.compose.foundation.a_2.e(
                modifier,
                state,
                if (isVertical) C.y0_2.Vertical else C.y0_2.Horizontal,
                isEnabled,
                reverseScrolling,
                flingBehavior,
                state.c,
                true,
                null,
                null
            ).e(ScrollingLayoutElement(state, reverseScrolling, isVertical))

        @JvmStatic
        fun applyFontVariation(
            typeface: Typeface?,
            variationSettings: X0.x_2,
            context: Context
        ): Typeface? {
            val androidVersion = Build.VERSION.SDK_INT

            val paintCache = X0.F_2.a
            if (typeface == null) return null

            val axes = variationSettings.a
            // An empty axis list returns the input typeface itself and never touches the cached
            // Paint.
            if (axes.isEmpty()) return typeface

            // One Paint is kept in paintCache and reused. Its variation settings are cleared first
            // so nothing from the previous call carries over.
            val paint = paintCache.get() as Paint? ?: Paint().also { paintCache.set(it) }
            paint.setFontVariationSettings(null)
            paint.setTypeface(typeface)

            val density = A0.c_2.a(context)
            // fontWeightAdjustment exists only from Android 12 (S). Older versions and an
            // undefined value both count as no adjustment.
            val fontWeightAdjustment =
                if (androidVersion >= Build.VERSION_CODES.S &&
                    context.resources.configuration.fontWeightAdjustment !=
                    Configuration
                        .FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                ) {
                    context.resources.configuration.fontWeightAdjustment
                } else {
                    0
                }

            val variationSettingsString = if (fontWeightAdjustment == 0) {
                h1.a_2.b(axes, null, T0.z_2(density), 31)
            } else {
                // A non-empty axis list cannot be combined with the weight adjustment.
                if (axes.size > 0) {
                    axes[0]!!.javaClass
                    throw ClassCastException()
                }

                // The adjustment is added to a base weight of 400 and kept within 1..1000. For
                // example, +300 gives "'wght' 700.0" and -500 gives "'wght' 1.0".
                val clampedWeight = (fontWeightAdjustment + 400.0f).coerceIn(1f, 1000f)
                buildString {
                    if (axes.isNotEmpty()) {
                        append(",")
                    }
                    append("'wght' $clampedWeight")
                }
            }
            paint.setFontVariationSettings(variationSettingsString)

            return paint.typeface
        }

        @JvmStatic
        fun scrollModifier(
            modifier: j0.q_2,
            state: A.T0_2
        ): j0.q_2 = scrollModifier(
            modifier,
            state,
            reverseScrolling = false,
            flingBehavior = null,
            isEnabled = true,
            isVertical = true
        )

        // The back callback is always registered as enabled.
        @Suppress("UNUSED_PARAMETER")
        @Composable
        @JvmStatic
        fun handleBack(
            backEnabled: Boolean,
            callback: () -> Unit
        ) {
            // Read through state, so the callback object created once below always calls the
            // latest lambda.
            val currentCallback = rememberUpdatedState(callback)
            val backCallback =
                remember {
                    e.c_2(true, currentCallback)
                }

            SideEffect(remember(backCallback, true) { B.r_2(3, backCallback, true) })

            // Throws when no dispatcher owner is reachable, so this must be composed under one.
            val dispatcher = e.g_2.a()
                ?.onBackPressedDispatcher
                ?: error(
                    "No OnBackPressedDispatcherOwner was provided via " + "LocalOnBackPressedDispatcherOwner"
                )

            // React to changes in the lifecycle owner or back dispatcher as well
            val lifecycleOwner = LocalLifecycleOwner.current
            DisposableEffect(lifecycleOwner, dispatcher, C.j_2(dispatcher, lifecycleOwner, backCallback, 11))
        }

        @Composable
        @JvmStatic
        fun selectionHandle(
            isStartHandle: Boolean,
            handleState: e1.j_2,
            manager: S.A0_2
        ) {
            val dragHandler: O.B0_2 =
                remember(isStartHandle, manager) {
                    S.b0_2(manager, isStartHandle)
                }

            val provider: S.q_2 =
                remember(manager, isStartHandle) {
                    S.B0_2(manager, isStartHandle)
                }

            val handlesCrossed = T0.N_2.f(manager.m().b)
            val value = manager.m()
            // value.b packs two 32-bit ints into one Long, the start in the upper half and the end
            // in the lower. For example, 0x0000000500000009 gives 5 for the start handle and 9 for
            // the end handle.
            val offset = (if (isStartHandle) value.b shr 32 else value.b and 0xffffffffL).toInt()

            val layout = manager.d?.d()?.a
            val lineHeight =
                if (layout != null) {
                    O.g0_2.x(layout, offset)
                } else {
                    0f
                }

            val pointerHandler: PointerInputEventHandler =
                remember(dragHandler) {
                    S.A_2(dragHandler, 1)
                }

            u7.l_2.b(
                provider,
                isStartHandle,
                handleState,
                handlesCrossed,
                0L,
                lineHeight,
                C0.G_2.a(j0.n_2.c, dragHandler, pointerHandler)
            )
        }

        @JvmStatic
        public suspend fun invokeAllSuspending(list: List<*>, api: V1.y_2) {
            val cleanUps = ArrayList<suspend () -> Unit>()
            api.a(V1.f_2(list, cleanUps, null))

            var cleanUpFailure: Throwable? = null
            // Every clean-up runs even if earlier ones throw. The first failure is rethrown after
            // all have run, with later failures attached to it as suppressed.
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    if (cleanUpFailure == null) {
                        cleanUpFailure = exception
                    } else {
                        cleanUpFailure!!.addSuppressed(exception)
                    }
                }
            }

            cleanUpFailure?.let { throw it }
        }

        @JvmStatic
        fun asGles3(target: Texture): GlTexture2D = target as? GlTexture2D ?: error("$target is not GLES3 type.")

        @Suppress("MagicNumber")
        @JvmStatic
        public fun formatPositionMessage(index: Int, size: Int, desc: String?): String = when {
            // A negative index is reported before size is checked, so (-1, -5) yields a message
            // instead of throwing.
            index < 0 -> MessageFormatter.format("%s (%s) must not be negative", desc, index)
            // Only reached for index >= 0. The last branch assumes index > size, as it is only
            // called after such a check has failed.
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        public fun checkArgument(errorMessageArg: Any?, errorMessageTemplate: String?, expression: Boolean) {
            // The message is only formatted when the check fails.
            require(expression) { MessageFormatter.format(errorMessageTemplate, errorMessageArg) }
        }

        @JvmStatic
        public fun checkArgument(errorMessageTemplate: String?, errorMessageArg: Int, expression: Boolean) {
            require(expression) { MessageFormatter.format(errorMessageTemplate, errorMessageArg) }
        }

        @JvmStatic
        public fun checkArgument(errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessageTemplate)
            }
        }

        /**
         * The index-th piece (1-based) of text split at delimiter, trimmed when trim is set; null
         * for null text or when there are fewer pieces.
         */
        @JvmStatic
        fun getToken(text: String?, index: Int, delimiter: Char, trim: Boolean): String? {
            if (text == null || index < 1) {
                return null
            }
            val pieces = text.split(delimiter)
            if (pieces.size < index) {
                return null
            }
            val piece = pieces[index - 1]
            return if (trim) piece.trim() else piece
        }

        /**
         * The value of the name=value piece among the ';'-separated pieces of cookie, the name
         * compared ignoring case; null when absent.
         */
        @JvmStatic
        fun getAttribute(cookie: String?, name: String): String? {
            if (cookie == null) {
                return null
            }
            for (piece in cookie.split(';')) {
                val separator = piece.indexOf('=')
                if (separator >= 0 && piece.substring(0, separator).trim().equals(name, ignoreCase = true)) {
                    return piece.substring(separator + 1).trim()
                }
            }
            return null
        }

        @JvmStatic
        fun requireTrue(value: Boolean) {
            if (!value) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        public fun checkArgument(
            expression: Boolean,
            errorMessageTemplate: String?,
            errorMessageArg1: Long,
        ) {
            require(expression) { MessageFormatter.format(errorMessageTemplate, errorMessageArg1) }
        }

        @Suppress("MagicNumber")
        @JvmStatic
        public fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            // A negative index is reported whatever the size. A non-negative index with a negative
            // size, such as (3, -1), throws IllegalArgumentException rather than
            // IndexOutOfBoundsException.
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                MessageFormatter.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkNoNullElements(size: Int, elements: Array<out Any?>) {
            // Only the first size elements are checked. A size above elements.size throws
            // ArrayIndexOutOfBoundsException.
            repeat(size) {
                if (elements[it] == null) {
                    throw NullPointerException("at index $it")
                }
            }
        }

        @JvmStatic
        fun requireNotNullWithMessage(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        public fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size passes, so (3, 3) is accepted.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(formatPositionMessage(index, size, desc = "index"))
            }
        }

        @JvmStatic
        public fun checkRangeIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    when {
                        // The message names the first bad bound: start outside 0..size first, then
                        // end. Only when both are in range is end < start reported, e.g. (4, 2,
                        // 10) gives "end index (2) must not be less than start index (4)".
                        start in 0..size -> when {
                            end in 0..size -> MessageFormatter.format(
                                "end index (%s) must not be less than start index (%s)",
                                end, start
                            )
                            else -> formatPositionMessage(end, size, desc = "end index")
                        }
                        else -> formatPositionMessage(start, size, desc = "start index")
                    }
                )
            }
        }

        @JvmStatic
        public fun checkState(errorMessageArg: Any?, errorMessageTemplate: String?, expression: Boolean) {
            check(expression) { MessageFormatter.format(errorMessageTemplate, errorMessageArg) }
        }

        @JvmStatic
        public fun checkState(errorMessageTemplate: String?, expression: Boolean) {
            // A null template gives the message "null".
            check(expression) { errorMessageTemplate.toString() }
        }

        @JvmStatic
        fun addComposeDestination(
            builder: s2.C_2,
            route: String,
            arguments: List<s2.f_2> = emptyList(),
            content: e0.q_2
        ) {
            val deepLinks = emptyList<s2.w_2>()
            val navigator = builder.g.b(n6.u0_2.o(t2.f_2::class.java)) as t2.f_2
            val destination: s2.z_2 = t2.e_2(navigator, content)
            destination.l(route)

            arguments.forEach { namedArgument ->
                destination.r.put(namedArgument.a, namedArgument.b)
            }

            deepLinks.forEach { deepLink ->
                destination.c(deepLink)
            }

            builder.i.add(destination)
        }

        /**
         * Approximation of the cube root of [value].
         */
        @JvmStatic
        fun approximateCubeRoot(value: Float): Float {
            // Starts from a guess built from the float's bit pattern, then takes two Newton steps
            // for g^3 = value. Each step computes g - (g - value / g^2) / 3.
            val guess = java.lang.Float.intBitsToFloat(
                ((java.lang.Float.floatToRawIntBits(value).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
            )
            val refined = guess - (guess - value / (guess * guess)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        /**
         * Extract the value portion given a cookie header aka: ("ABDJKSWH=token") returns ("token")
         *
         * @param header the value of a cookie header.
         * @param cookieKey the cookie to extract the value of.
         * @return the value of a cookie key aka: ("ABDJKSWH=TOKEN; Path=/;)
         * returns ("TOKEN").
         */
        @JvmStatic
        public fun extractCookieValue(header: String?, cookieKey: String): String? {
            if (header.isNullOrEmpty() || cookieKey.isEmpty()) {
                return null
            }

            /**
             * This is done so that when we search for cookies we always find them we
             * add a trailing semicolon so the algorithm works out even if the cookie
             * we're looking for is first or last in the sequence.
             */
            val cleanHeader = StringBuilder(header).append(";").toString()
            // Matching ignores case, but the value is cut from cleanHeader, so its original case
            // is kept. For example, "SID=AbC" with key "sid" gives "AbC".
            val lowercaseHeader = cleanHeader.lowercase(Locale.getDefault())
            val lowercaseKey = cookieKey.lowercase(Locale.getDefault())

            val cookieIndex = lowercaseHeader.indexOf(lowercaseKey)
            val endDelimiter: Char = '='

            if (cookieIndex < 0) {
                return null
            }

            var indexOfEndDelimiter: Int
            var targetCookie: String

            // A key at index 0 needs no separator before it. Elsewhere the search requires
            // ";key=", so a key found only inside a longer name such as "sid" is not taken.
            if (cookieIndex == 0) {
                targetCookie = lowercaseKey + endDelimiter
                indexOfEndDelimiter = cookieIndex
            } else {
                targetCookie = StringBuilder().append(';')
                    .append(lowercaseKey)
                    .append(endDelimiter)
                    .toString()
                indexOfEndDelimiter = cookieIndex.dec()
            }

            // The search starts one char before cookieIndex so the separator in front of the key
            // can match.
            var start = lowercaseHeader.indexOf(targetCookie, indexOfEndDelimiter)

            // Headers that separate cookies with "; " fail the ";key=" search, so a leading space
            // is tried next. For example, "a=1; sid=xyz" with key "sid" gives "xyz".
            if (start < 0 && cookieIndex != 0) {
                targetCookie = StringBuilder().append(' ')
                    .append(lowercaseKey)
                    .append(endDelimiter)
                    .toString()
                start = lowercaseHeader.indexOf(targetCookie, indexOfEndDelimiter)
            }
            if (start < 0) {
                return null
            }
            start += targetCookie.length
            // The ";" appended earlier means the last cookie also has an end. For example,
            // "sid=xyz" becomes "sid=xyz;" and gives "xyz".
            val end = lowercaseHeader.indexOf(';', start)

            return if (end >= start) {
                cleanHeader.substring(start, end)
            } else {
                cleanHeader.substring(start)
            }
        }

        /**
         * Get the section of a string delineated by a character.
         *
         * @param string - The string to parse
         * @param segmentNumber - The number of the segment to get, 1 based.
         * @param delineationChar - The section delineating character
         * @param trim - should the result be trimmed of whitespace or not, the majority
         * of the time this will be true but for take example:
         * ```
         * "PUSH :|: NO TRIM :|:"`
         * ```
         * @return The segment or segment as trimmed if requested, null if the segment
         * doesn't exist.
         */
        @Suppress("MagicNumber", "MaximumLineLength")
        @JvmStatic
        public fun getSplitSegment(
            string: String?,
            segmentNumber: Int,
            delineationChar: Char,
            trim: Boolean
        ): String? {
            if (string == null) return null

            var end = -1 // End is exclusive
            var start = 0 // Start is inclusive

            // segmentNumber must be at least 1. With 0, end stays -1 and substring throws.
            repeat(segmentNumber) {
                start = end + 1
                end = string.indexOf(delineationChar, start)
                // Running out of delimiters before the requested segment gives null. On the
                // requested segment, the rest of the string is used. For example, with "a|b|c" and
                // '|', segment 2 gives "b", 3 gives "c" and 4 gives null.
                if (end == -1 && it != segmentNumber - 1) {
                    return null
                }
                if (end == -1) {
                    end = string.length
                }
            }

            val result = string.substring(start, end)

            return if (trim) {
                // Strips every char up to and including space from both ends, the same rule as
                // String.trim().
                result.trim { it <= ' ' }
            } else {
                result
            }
        }

        @Suppress("NestedBlockDepth")
        @JvmStatic
        public fun findTitleView(toolbar: MaterialToolbar, title: CharSequence?): TextView? {
            var result: TextView? = null

            // The first TextView child whose text equals title wins. TextUtils.equals treats two
            // nulls as equal.
            for (i in 0 until toolbar.childCount) {
                val child: View = toolbar.getChildAt(i)

                if (child is TextView) {
                    if (TextUtils.equals(child.text, title)) {
                        result = child
                        break
                    }
                }
            }

            return result
        }

        @JvmStatic
        fun lerp(start: Float, end: Float, percent: Float): Float {
            // percent is not clamped: 0 gives start, 1 gives end, and 2 goes past end. For
            // example, lerp(10, 20, 0.25) is 12.5.
            return percent * end + (1 - percent) * start
        }

        @JvmStatic
        fun lerpInt(p: Float, start: Int, end: Int): Int =
            start + Math.round((end - start).toDouble() * p).toInt()

        @JvmStatic
        fun isHandleVisible(manager: S.A0_2, isStartHandle: Boolean): Boolean {
            // No state or no coordinates counts as not visible.
            val state = manager.d
            if (state != null) {
                val coordinates = state.c()
                if (coordinates != null) {
                    return S.f0_2.a(S.f0_2.c(coordinates), manager.l(isStartHandle))
                }
            }
            return false
        }
    }

    abstract fun accepts(type: Class<*>): Boolean

    abstract fun onTypefaceFailed(reason: Int)

    abstract fun onTypefaceLoaded(typeface: Typeface, loadedSynchronously: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun findAccessor(type: Class<*>, field: Field): Method

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun adjustFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun listNames(type: Class<*>): Array<String>
}

/**
 * The GLES3 form of a framebuffer; any other implementation is an error.
 */
fun FrameBuffer.asGles3(): FramebufferTarget = this as? FramebufferTarget ?: error("$this is not GLES3 type.")
