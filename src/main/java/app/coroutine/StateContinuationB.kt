/*
 * Resumes a suspended flingBy on the owner: invokeSuspend saves the result, sets the sign bit of
 * state, then calls owner.flingBy again with null and zero arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuationB(val owner: RouteAdditionalInfo, paramContinuation: ContinuationImpl) : ContinuationImpl(paramContinuation) {
    @JvmField
    var result: Any? = null
    @JvmField
    var state: Int = 0
    override fun invokeSuspend(paramObject: Result<Any?>): Any? {
        this.result = paramObject
        this.state = this.state or Int.MIN_VALUE
        return this.owner.flingBy(null, 0.0f, null, this)
    }
}
