/*
 * Opens one file for editing. When invoked, it launches a coroutine that reads the file with
 * FileManager.readLargeFile and loads the text into the shared edit state. All state writes happen
 * inside the coroutine after the read succeeds, so the menu keeps its current state until the
 * content is ready.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditItemClick(
    private val scope: CoroutineScope,
    private val file: File,
    private val editText: MutableState<String>,
    private val editingFile: MutableState<File?>,
    private val showEditDialog: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        scope.launch {
            // A failed read leaves the menu and edit dialog states untouched.
            val content = try { FileManager.readLargeFile(file) } catch (e: Exception) { return@launch }
            // The text is stored before editingFile and the dialog flag, so a dialog shown by the
            // next writes finds the content of this file and not a previous one.
            editText.value = content
            editingFile.value = file
            showEditDialog.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_showEditDialog$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
            showMenu.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
        }
    }
}
