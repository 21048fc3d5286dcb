/*
 * Builds the dropdown entries for one file, choosing which to show from the file's kind and the
 * analysis flag. Edit and analyze clicks go to their own click handlers, while rename and delete
 * call FileManager directly. All state it touches is held in MutableState objects passed in by the
 * caller. Changes made here, such as closing the menu or setting isAnalyzing, therefore reach the
 * caller's composables on recomposition.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Dropdown menu entries for a single file in FileScreen: edit, analyze, rename, delete
class FileMenuContent(
    private val file: File,
    private val scope: CoroutineScope,
    private val editText: MutableState<String>,
    private val editingFile: MutableState<File?>,
    private val showEditDialog: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val isAnalyzing: MutableState<Boolean>,
    private val context: Context,
    private val analysisResult: MutableState<String>,
    private val showAnalysisDialog: MutableState<Boolean>
) {
    @Composable
    fun Content(dropdownMenu: ColumnScope) {
        // Directories get no edit entry, but rename and delete are offered for both files and
        // directories.
        if (!file.isDirectory) {
            DropdownMenuItem(
                text = { Text("Редактировать", color = SoftWhite) },
                onClick = {
                    EditItemClick(scope, file, editText, editingFile, showEditDialog, showMenu)()
                }
            )
        }
        val ext = analyzableExtension()
        // Only the file's extension is lowercased before the comparison, so the analyzable
        // extension must itself be lowercase to match. While isAnalyzing is true the entry is
        // hidden, so another analysis can't be started from this menu.
        if (file.extension.lowercase() == ext && !isAnalyzing.value) {
            DropdownMenuItem(
                text = { Text("Проанализировать", color = SoftWhite) },
                onClick = {
                    AnalyzeItemClick(context, scope, showMenu, isAnalyzing, file, analysisResult, showAnalysisDialog)()
                }
            )
        }
        // The suffix is appended to the whole name, extension included, so a.txt is renamed to
        // a.txt followed by the suffix.
        DropdownMenuItem(
            text = { Text("Переименовать", color = SoftWhite) },
            onClick = {
                val newName = file.name + newNameSuffix()
                val success = FileManager.rename(file, newName)
                if (success) Toast.makeText(context, renameSuccessPrefix() + newName, Toast.LENGTH_SHORT).show()
                else Toast.makeText(context, renameFailedMessage(), Toast.LENGTH_SHORT).show()
                showMenu.value = menuClosedFlag()
                fileListChanged()
            }
        )
        // The menu is closed and the list change is signalled whether or not the delete succeeded.
        DropdownMenuItem(
            text = { Text("Удалить", color = SoftWhite) },
            onClick = {
                val success = FileManager.delete(file)
                if (success) Toast.makeText(context, deleteSuccessMessage(), Toast.LENGTH_SHORT).show()
                else Toast.makeText(context, deleteFailedMessage(), Toast.LENGTH_SHORT).show()
                showMenu.value = menuClosedFlag()
                fileListChanged()
            }
        )
    }
}
