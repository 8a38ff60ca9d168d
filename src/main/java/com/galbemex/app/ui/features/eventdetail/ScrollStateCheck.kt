package com.galbemex.app.ui.features.eventdetail

import androidx.compose.foundation.lazy.LazyListState

// True once the first item is scrolled off or more than 520px of it has scrolled by.
internal fun scrolledPastTop(listState: LazyListState): Boolean =
    listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 520

/**
 * Counts every item in the last layout, not only visible ones. Reads 0 before the first layout.
 */
internal fun totalItemsCount(listState: LazyListState): Int =
    listState.layoutInfo.totalItemsCount
