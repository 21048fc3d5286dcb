/*
 * Callback that, when invoked, writes the showEditDialogDismiss literal into the shared
 * edit-dialog visibility state.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

internal class FileScreenDismissAction(
  private val showEditDialog: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    setFileScreenShowEditDialog(showEditDialog, `LiveLiterals$MainActivityKt`.showEditDialogDismiss)
  }
}
