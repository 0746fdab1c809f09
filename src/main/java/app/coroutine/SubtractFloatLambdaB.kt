/*
 * Subtracts each numeric argument from the shared FloatRef, so repeated calls accumulate, then
 * hands the updated value to the wrapped function; element 5 and argument 2 pass 3.
 */
package app.coroutine

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SubtractFloatLambdaB(val ref: Ref.FloatRef, val function: Function1<Any?, Any?>) : Lambda<Any?>(1), Function1<Any?, Any?> {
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
