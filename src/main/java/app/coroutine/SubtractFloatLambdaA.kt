/*
 * Subtracts each numeric argument from the shared FloatRef and passes the new remaining value to
 * the wrapped function; with element 10, invoking with 3 leaves 7 and passes 7.
 */
package app.coroutine

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SubtractFloatLambdaA(val ref: Ref.FloatRef, val function: Function1<Any?, Any?>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        val floatValue = (value as Number).toFloat()
        val other = ref as Ref.FloatRef
        val f = other.element
        other.element = f - floatValue
        val f2 = other.element
        function.invoke(f2 as Float)
        return Unit
    }
}
