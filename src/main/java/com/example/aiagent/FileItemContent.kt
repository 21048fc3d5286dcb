/*
 * Renders one row of a lazy file list: a type marker and name on the left, and the byte size or a
 * directory placeholder in gray on the right, with a dropdown menu attached. The caller's
 * MutableState holders are passed through unchanged to FileItemClick for taps and to
 * FileMenuContent for menu entries, so all of them act on the same screen state. Each row keeps
 * its own menu-visibility flag, which a long press sets to true and onDismissRequest resets.
 */
package com.example.aiagent

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the shared state references once, so invoke can be called per index without passing them
 * again.
 */
internal class FileItemContent(
    private val items: List<java.io.File>,
    private val scope: CoroutineScope,
    private val currentDir: MutableState<java.io.File>,
    private val context: Context,
    private val fileContent: MutableState<String>,
    private val showContentDialog: MutableState<Boolean>,
    private val editText: MutableState<String>,
    private val editingFile: MutableState<java.io.File?>,
    private val showEditDialog: MutableState<Boolean>,
    private val isAnalyzing: MutableState<Boolean>,
    private val analysisResult: MutableState<String>,
    private val showAnalysisDialog: MutableState<Boolean>
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // items[index] throws IndexOutOfBoundsException for an index outside the list, so the lazy
        // list's item count must match items.size.
        val item = items[index]
        // remember ties this flag to the row's composition slot, so each row keeps an independent
        // menu state across recompositions.
        val showMenu = remember { mutableStateOf(LiveLiterals.MainActivityKt.booleanShowMenuInitial) }
        // Tap opens the entry, long press shows the context menu
        Row(modifier = Modifier.fillMaxWidth().combinedClickable(onClick = FileItemClick(item, scope, currentDir, context, fileContent, showContentDialog), onLongClick = { showMenu.value = true }).padding(LiveLiterals.MainActivityKt.intPaddingDp.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(text = (if (item.isDirectory) LiveLiterals.MainActivityKt.stringBranchDir else LiveLiterals.MainActivityKt.stringElseDir) + LiveLiterals.MainActivityKt.stringPrefix + item.name)
            // Files show java.io.File.length() plus the suffix; for example, a 2048-byte file
            // shows "2048" followed by stringSizeSuffix. length() returns 0 for a missing file.
            // Directories show stringBranchSize instead.
            Text(text = if (item.isDirectory) LiveLiterals.MainActivityKt.stringBranchSize else item.length().toString() + LiveLiterals.MainActivityKt.stringSizeSuffix, color = Color.Gray)
        }
        DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = LiveLiterals.MainActivityKt.booleanShowMenuDismiss }) {
            // Content is called with the DropdownMenu's ColumnScope receiver, and FileMenuContent
            // gets this row's showMenu along with the edit and analysis state holders.
            FileMenuContent(item, scope, editText, editingFile, showEditDialog, showMenu, isAnalyzing, context, analysisResult, showAnalysisDialog).Content(this)
        }
    }
}
