/*
 * Scrolls the list state held in AnimationTokens to a first/end index pair. When that pair differs
 * from the current selection or last index, it first resets the layout state. After scrolling it
 * clears the pending anchor and flushes the scheduler if one exists.
 */
package app.coroutines

class InvokeSuspendLambda
(
    public val animationTokens: AnimationTokens,
    public val firstIndex: Int,
    public val endIndex: Int,
) {

    public fun applyScroll() {
        val tokens = animationTokens
        val listState = tokens.listState
        if (listState.selection != firstIndex
            || listState.lastIndex()  != endIndex) {
            val layoutState = tokens.layoutState
            layoutState.c()
            layoutState.b = null
        }
        listState.scrollTo(firstIndex, endIndex)
        listState.pendingAnchor = null
        val scheduler = tokens.scheduler
        scheduler?.flush()
    }
}
