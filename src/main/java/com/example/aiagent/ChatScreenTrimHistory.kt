/*
 * Removes up to a fixed number of messages from the shared history, reports how many in a toast,
 * then writes a fixed Boolean to showManageDialog. The caller runs it as a no-argument callback.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlin.math.min

class ChatScreenTrimHistory(
  private val messages: MutableList<Message>,
  private val context: Context,
  private val showManageDialog: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    // count is capped at messages.size. For example, if the history holds 3 messages and the fixed
    // limit is larger, count is 3 and the toast reports 3.
    val count = min(
      LiveLiteralsMainActivityKt.Int_arg_0_call_minOf_val_count_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(),
      messages.size
    )
    // Every pass removes at the same fixed index, so later messages shift into that slot each
    // time. The isNotEmpty check skips removeAt once the list is empty.
    repeat(count) { if (messages.isNotEmpty()) messages.removeAt(LiveLiteralsMainActivityKt.Int_arg_0_call_removeAt_branch_if_fun__anonymous__arg_1_call_repeat_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen()) }
    // The toast wraps count in a fixed prefix and suffix, so it shows the capped number actually
    // removed, not the limit.
    Toast.makeText(
      context,
      "${LiveLiteralsMainActivityKt.String_0_str_arg_1_call_makeText__this_call_show_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen()}$count${LiveLiteralsMainActivityKt.String_2_str_arg_1_call_makeText__this_call_show_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen()}",
      Toast.LENGTH_SHORT
    ).show()
    showManageDialog.value =
      LiveLiteralsMainActivityKt.Boolean_arg_0_call__set_showManageDialog_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen()
  }
}
