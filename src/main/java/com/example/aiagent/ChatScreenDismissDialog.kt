/*
 * When invoked as a no-argument callback, writes one fixed Boolean from LiveLiteralsMainActivityKt
 * into the shared showManageDialog state.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ChatScreenDismissDialog(private val showManageDialog: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    showManageDialog.value =
      LiveLiteralsMainActivityKt.Boolean_arg_0_call__set_showManageDialog_fun__anonymous__arg_0_call_TextButton_fun__anonymous__arg_1_call_AlertDialog_branch_if_fun_ChatScreen()
  }
}
