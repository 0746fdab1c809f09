/*
 * Wraps LazyColumn and calls onLastItemShowed when the final item comes into view. On each
 * recomposition it reads the layout info and works out the last visible index. Only when that
 * index changes does it check whether the index reaches the item count.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun LastShowEventLazyColumn(
    modifier: Modifier = Modifier,
    onLastItemShowed: () -> Unit,
    content: LazyListScope.() -> Unit
) {
    // The value -1 stands for no index yet, so the first computed index always counts as a change.
    val lastIndex = remember { mutableStateOf(-1) }

    val lazyListState = rememberLazyListState()

    val layoutInfo = lazyListState.layoutInfo

    val totalItemCount = layoutInfo.totalItemsCount

    // When the last visible index changes, notify once the end of the list is visible.
    if (totalItemCount > 0) {
        // For example, firstVisibleItemIndex 7 with 3 visible items gives index 9, and in a
        // 10-item list the sum 10 equals totalItemsCount.
        val lastDisplayIndex =
            layoutInfo.visibleItemsInfo.size + lazyListState.firstVisibleItemIndex - 1

        // Staying at the end does not repeat the callback, but scrolling away and back does.
        if (lastIndex.value != lastDisplayIndex) {
            lastIndex.value = lastDisplayIndex

            if (layoutInfo.visibleItemsInfo.size + lazyListState.firstVisibleItemIndex == totalItemCount) {
                onLastItemShowed.invoke()
            }
        }
    }

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        content = content
    )
}
