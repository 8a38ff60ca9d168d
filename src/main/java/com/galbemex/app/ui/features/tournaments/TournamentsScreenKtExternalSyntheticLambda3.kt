package com.galbemex.app.ui.features.tournaments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.shell.shellBottom

/**
 * The scaffold content of the tournaments tab: a pull-to-refresh wrapper padded by the scaffold
 * insets, holding the tournaments list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TournamentsScaffoldContent(
    values: PaddingValues,
    haptics: Haptics,
    viewModel: TournamentsViewModel,
    uiState: State<TournamentsUiState>,
    listState: LazyListState,
    content: LazyListScope.() -> Unit,
) {
    val isRefreshing = uiState.value.isRefreshing
    // onRefresh is rebuilt only when haptics or the viewModel instance changes.
    val onRefresh = remember(haptics, viewModel) { { haptics.select(); viewModel.refresh() } }
    // Padding comes first, so the clip matches the area inside the scaffold insets.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize().padding(values).clipToBounds(),
    ) {
        // Only bottom padding is set, equal to shellBottom. The list state holds the scroll
        // position, so it survives recomposition of this body.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = shellBottom),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = content,
        )
    }
}
