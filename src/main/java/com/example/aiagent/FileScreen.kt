/*
 * Browses the workspace folder tree and opens files in three dialogs: a read-only viewer, an
 * editor, and an APK report that can be added to chat. All dialog state lives in remembered
 * MutableStates here and is handed to row and dialog handlers. The viewer's text is written
 * through a per-row ViewedFileText, so the edit button knows which file the text came from. The
 * listing is rebuilt from FileManager.listFiles when the folder, the shared fileListVersion
 * counter or the edit dialog flag changes.
 */
package com.example.aiagent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * These helpers only read or write the state they are given and keep nothing of their own.
 */
internal fun setShowAnalysisDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Declared nullable, but the state holds a String, so a value always comes back.
 */
internal fun getAnalysisResult(state: MutableState<String>): String? = state.value

internal fun setShowContentDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setEditText(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun getFileContent(state: MutableState<String>): String = state.value

// Texts and values of FileMenuContent; SoftWhite reads well on the dark scheme's menu
internal val SoftWhite = Color(0xFFE6E6E6)

internal fun analyzableExtension(): String = "apk"

internal fun newNameSuffix(): String = "_new"

internal fun renameSuccessPrefix(): String = "Переименовано: "

internal fun renameFailedMessage(): String = "Не удалось переименовать"

internal fun deleteSuccessMessage(): String = "Удалено"

internal fun deleteFailedMessage(): String = "Не удалось удалить"

internal fun menuClosedFlag(): Boolean = false

// Bumped by the row menu after a rename or delete; FileScreen lists the folder again when it changes
internal val fileListVersion = mutableIntStateOf(0)

/**
 * fileListVersion is a single top-level counter shared by every FileScreen. Each increment is a
 * new key for the listing's remember, so any composed FileScreen lists its folder again.
 */
internal fun fileListChanged() {
    fileListVersion.intValue++
}

/**
 * Viewer text handed to one row: storing the text also records that row's file, so the viewer's
 * edit button saves to the file the text came from, never to an earlier edit's file.
 */
private class ViewedFileText(
    private val file: File,
    private val text: MutableState<String>,
    private val viewedFile: MutableState<File?>
) : MutableState<String> by text {
    /**
     * Reads pass straight through to the shared text. Only writes made through this wrapper record
     * the file; writing fileContent directly leaves viewedFile unchanged.
     */
    override var value: String
        get() = text.value
        set(value) {
            viewedFile.value = file
            text.value = value
        }
}

@Composable
fun FileScreen(workspace: File, messages: SnapshotStateList<Message>) {
    // A new workspace restarts browsing at its root
    val currentDir = remember(workspace) { mutableStateOf(workspace) }
    // fileContent and viewedFile belong together: ViewedFileText writes both, and the Изменить
    // button reads viewedFile.
    val fileContent = remember { mutableStateOf("") }
    val viewedFile = remember { mutableStateOf<File?>(null) }
    val showContentDialog = remember { mutableStateOf(false) }
    val editText = remember { mutableStateOf("") }
    // Copied from viewedFile only when Изменить is pressed, so it is null if viewedFile was null
    // at that moment.
    val editingFile = remember { mutableStateOf<File?>(null) }
    val showEditDialog = remember { mutableStateOf(false) }
    val isAnalyzing = remember { mutableStateOf(false) }
    val analysisResult = remember { mutableStateOf("") }
    val showAnalysisDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Read once per composition, so the header, the up entry and the listing all use the same
    // folder.
    val dir = currentDir.value
    // Listed again on a folder change, a rename or delete from a row menu, and when the editor
    // closes, so a saved file shows its new size.
    val files = remember(dir, fileListVersion.intValue, showEditDialog.value) { FileManager.listFiles(dir) }

    Column(modifier = Modifier.fillMaxSize()) {
        // The path inside the workspace, "/" at its root
        Text("/" + dir.toRelativeString(workspace), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(8.dp).testTag("current_dir"))
        // The bar shows while isAnalyzing is true. Nothing in this composable sets the flag; it
        // goes to each row's content.
        if (isAnalyzing.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The up entry stops at the workspace root
            val parent = dir.parentFile
            // dir != workspace compares paths, so the up entry is hidden at the root itself.
            // parentFile is null only for a filesystem root.
            if (parent != null && dir != workspace) {
                item { FileScreenEntry(parent, currentDir)(this) }
            }
            // Each row's key is built from its file's path, which is unique within one folder
            // listing.
            items(
                count = files.size,
                key = ItemKey({ (it as File).path }, files),
                contentType = ItemContentType(DefaultContentType, files)
            ) { index ->
                FileItemContent(files, scope, currentDir, context, ViewedFileText(files[index], fileContent, viewedFile), showContentDialog, editText, editingFile, showEditDialog, isAnalyzing, analysisResult, showAnalysisDialog)(this, index)
            }
        }
    }

    // Here the dismissButton slot holds Изменить rather than a cancel button.
    if (showContentDialog.value) {
        AlertDialog(
            onDismissRequest = ContentDialogDismiss(showContentDialog),
            title = { Text("Просмотр") },
            text = {
                Text(getFileContent(fileContent), modifier = Modifier.verticalScroll(rememberScrollState()).testTag("file_content"))
            },
            confirmButton = {
                TextButton(onClick = ContentDialogDismiss(showContentDialog)) { Text("Закрыть") }
            },
            dismissButton = {
                TextButton(onClick = {
                    ContentEditAction(showContentDialog, fileContent, editText)()
                    // The save target is the viewed file, recorded together with its text
                    editingFile.value = viewedFile.value
                    setFileScreenShowEditDialog(showEditDialog, true)
                }) { Text("Изменить") }
            }
        )
    }

    // The editor works on editText, not on fileContent, so Отмена leaves the viewed text as it
    // was. Сохранить saves to editingFile.
    if (showEditDialog.value) {
        AlertDialog(
            onDismissRequest = FileScreenDismissAction(showEditDialog),
            title = { Text("Редактирование") },
            text = {
                TextField(value = editText.value, onValueChange = FileScreenTextChange(editText), modifier = Modifier.fillMaxWidth().testTag("file_edit_field"))
            },
            confirmButton = {
                TextButton(onClick = FileScreenSaveAction(editingFile, context, editText, showEditDialog)) { Text("Сохранить") }
            },
            dismissButton = {
                TextButton(onClick = FileScreenDismissAction(showEditDialog)) { Text("Отмена") }
            }
        )
    }

    // Shows analysisResult as scrollable text. Добавить в чат hands the same state and the shared
    // message list to AddAnalysisToChat.
    if (showAnalysisDialog.value) {
        AlertDialog(
            onDismissRequest = AnalysisDialogDismiss(showAnalysisDialog),
            title = { Text("Анализ APK") },
            text = {
                Text(analysisResult.value, modifier = Modifier.verticalScroll(rememberScrollState()).testTag("analysis_report"))
            },
            confirmButton = {
                TextButton(onClick = AddAnalysisToChat(messages, context, analysisResult, showAnalysisDialog)) { Text("Добавить в чат") }
            },
            dismissButton = {
                TextButton(onClick = AnalysisDialogDismiss(showAnalysisDialog)) { Text("Закрыть") }
            }
        )
    }
}
