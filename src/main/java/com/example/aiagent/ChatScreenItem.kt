/*
 * Renders one chat message as a full-width card in a lazy list. invoke looks the message up by
 * index and compares its role with a fixed string to decide whether it is the user's. That flag
 * picks the primary or secondary container color, and the bubble body is handed to
 * ChatBubbleContent with the same flag and message.
 */
package com.example.aiagent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ChatScreenItem(private val items: List<Message>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // Indexing throws IndexOutOfBoundsException when index is outside items, so the lazy list's
    // item count must match this list's size.
    val msg = items[index]
    val isUser = msg.role == LiveLiteralsMainActivityKt.String_arg_1_call_EQEQ_val_isUser_fun__anonymous__arg_3_call_items_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_ChatScreen()
    Card(
      modifier = Modifier.fillMaxWidth().padding(
	        vertical = LiveLiteralsMainActivityKt.Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Card_fun__anonymous__arg_3_call_items_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_ChatScreen().dp),
      colors = CardDefaults.cardColors(containerColor = if (isUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.secondaryContainer),
      content = { ChatBubbleContent(isUser, msg) },
    )
  }
}
