/*
 * Empties the shared chat history, shows a short toast, then writes a fixed Boolean to
 * showManageDialog. The caller supplies all three objects and runs this as a no-argument callback.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ChatScreenClearHistory(
  private val messages: MutableList<Message>,
  private val context: Context,
  private val showManageDialog: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    // The list is cleared in place, so every holder of this same list reference sees the empty
    // history.
    messages.clear()
    Toast.makeText(
      context,
      LiveLiteralsMainActivityKt.String_arg_1_call_makeText__this_call_show_fun__anonymous__arg_0_call_Button_1_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(),
      Toast.LENGTH_SHORT
    ).show()
    showManageDialog.value =
      LiveLiteralsMainActivityKt.Boolean_arg_0_call__set_showManageDialog_fun__anonymous__arg_0_call_Button_1_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen()
  }
}
