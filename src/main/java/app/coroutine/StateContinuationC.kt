/*
 * Resumes a suspended animateBy: invokeSuspend saves the result, sets the sign bit of state, then
 * calls the static RouteAdditionalInfo.animateBy with the owner, null and zero arguments, and
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuationC(val owner: RouteAdditionalInfo, paramContinuation: ContinuationImpl) : ContinuationImpl(paramContinuation) {
    @JvmField
    var result: Any? = null
    @JvmField
    var state: Int = 0
    override fun invokeSuspend(paramObject: Result<Any?>): Any? {
        this.result = paramObject
        this.state = this.state or Int.MIN_VALUE
        return RouteAdditionalInfo.animateBy(this.owner, null, 0.0f, 0.0f, null, this)
    }
}
