/*
 * Resumes a suspended scrollBy on the owner: invokeSuspend stores the incoming result in value,
 * sets the sign bit of stateFlags, then calls owner.scrollBy again with null and zero arguments
 * and itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function1

class StateContinuationA(val owner: RouteAdditionalInfo, paramContinuation: ContinuationImpl) : ContinuationImpl(paramContinuation) {
    @JvmField
    var callback: Function1<Any?, Any?>? = null
    @JvmField
    var stateFlags: Int = 0
    @JvmField
    var value: Any? = null
    override fun invokeSuspend(paramObject: Result<Any?>): Any? {
        this.value = paramObject
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return this.owner.scrollBy(null, 0.0f, null, this)
    }
}
