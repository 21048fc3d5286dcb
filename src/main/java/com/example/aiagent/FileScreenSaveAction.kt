/*
 * Save callback that writes the current edit text to the selected file, then shows a toast and
 * sets the edit-dialog flag to the showEditDialogAfterSave literal. The helpers read and write the
 * MutableState holders at invoke time, so the action uses their latest values rather than values
 * from construction.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File

internal fun fileScreenEditingFile(editingFile: MutableState<File?>): File? = editingFile.value

internal fun fileScreenEditText(editText: MutableState<String>): String = editText.value

internal fun setFileScreenShowEditDialog(showEditDialog: MutableState<Boolean>, value: Boolean) {
  showEditDialog.value = value
}

internal class FileScreenSaveAction(
  private val editingFile: MutableState<File?>,
  private val context: Context,
  private val editText: MutableState<String>,
  private val showEditDialog: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    val file = fileScreenEditingFile(editingFile)
    // With no file selected, nothing is written, no toast appears and the dialog flag stays as it
    // was.
    if (file != null) {
        FileManager.writeText(file, fileScreenEditText(editText))
        Toast.makeText(context, `LiveLiterals$MainActivityKt`.fileSavedToast, Toast.LENGTH_SHORT).show()
        setFileScreenShowEditDialog(showEditDialog, `LiveLiterals$MainActivityKt`.showEditDialogAfterSave)
    }
  }
}
