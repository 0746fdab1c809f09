package app.ui.fragment

import work.WidePriority

/** Pairs an [id] with its [state]. **/
data class IdAndState(
    @JvmField var id: String,
    @JvmField var state: WidePriority
)
