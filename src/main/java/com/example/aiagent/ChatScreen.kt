/*
 * Shows the chat tab: a model picker built from every provider's models, the message list, a
 * progress bar, an input row with a search switch, and a history dialog. The screen keeps only UI
 * state: input text, the switch, the loading flag, and the menu and dialog flags. Messages and the
 * active model id come from the caller, and picking a model only reports the id through
 * onActiveModelChange. Sending appends the user message, clears the field, raises isLoading and
 * hands the rest to chatScreenSendMessage in a coroutine.
 */
package com.example.aiagent

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ChatScreen(
    providers: List<ProviderConfig>,
    activeModelId: String,
    onActiveModelChange: (String) -> Unit,
    messages: SnapshotStateList<Message>,
    searchUrl: String
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps these values across recompositions but not after ChatScreen leaves
    // composition, so a half-typed message and the switch position start fresh when it comes back.
    val inputText = remember { mutableStateOf("") }
    val searchMode = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val showManageDialog = remember { mutableStateOf(false) }
    val showModelMenu = remember { mutableStateOf(false) }

    // 当前模型：按 id 查找，找不到（如新安装）时取第一个模型
    val allModels = providers.flatMap { p -> p.models.map { m -> p to m } }
    // If two providers share a model id, the first match in provider order wins. Example:
    // activeModelId "" with models A then B gives A. With no models at all, active is null and the
    // header reads 无模型.
    val active = allModels.firstOrNull { it.second.id == activeModelId } ?: allModels.firstOrNull()

    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // 模型选择 + 历史管理
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                TextButton(onClick = { showModelMenu.value = true }, modifier = Modifier.testTag("chat_model")) {
                    Text(active?.let { "${it.first.name} / ${it.second.name}" } ?: "无模型")
                }
                DropdownMenu(expanded = showModelMenu.value, onDismissRequest = { showModelMenu.value = false }) {
                    // Picking an entry does not change active here. The header follows only after
                    // the caller passes the new id back in as activeModelId.
                    allModels.forEach { (p, m) ->
                        DropdownMenuItem(
                            text = { Text("${p.name} / ${m.name}") },
                            onClick = {
                                showModelMenu.value = false
                                onActiveModelChange(m.id)
                            }
                        )
                    }
                }
            }
            TextButton(onClick = { showManageDialog.value = true }) { Text("历史") }
        }

        // 消息列表，新消息到来时滚到最后一条
        val listState = rememberLazyListState()
        // Keyed on the count, so it reruns when a message is added or removed, but not when the
        // last message's text changes in place. The isNotEmpty check keeps scrollToItem away from
        // index -1 after the list is cleared.
        LaunchedEffect(messages.size) { if (messages.isNotEmpty()) listState.scrollToItem(messages.size - 1) }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
            // Rows are addressed by index with no key, so after a trim or clear they are matched
            // to messages by position.
            items(messages.size) { index -> ChatScreenItem(messages)(this, index) }
        }

        if (isLoading.value) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }

        // 输入栏：联网开关、输入框、发送
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The state object itself, not its current value, is passed on to
            // chatScreenSendMessage below.
            Switch(
                checked = searchMode.value,
                onCheckedChange = { searchMode.value = it },
                modifier = Modifier.testTag("chat_search")
            )
            Text("联网", Modifier.padding(horizontal = 4.dp))
            TextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier.weight(1f).testTag("chat_input"),
                placeholder = { Text("输入消息") }
            )
            Button(
                onClick = {
                    val text = inputText.value
                    if (text.isNotBlank()) {
                        // Reached only for non-blank text; blank input is ignored, with no toast,
                        // and stays in the field. Without a model the text also stays, and only a
                        // toast is shown.
                        if (active == null) {
                            Toast.makeText(context, "请先添加模型", Toast.LENGTH_SHORT).show()
                        } else {
                            val (provider, model) = active
                            // The user message is added and the field cleared before the coroutine
                            // starts, so both show at once and a second tap finds a blank field.
                            messages.add(Message("user", text))
                            inputText.value = ""
                            // Set true here; this composable never sets it back, and the state
                            // object goes to chatScreenSendMessage.
                            isLoading.value = true
                            // The scope comes from rememberCoroutineScope, so the send is
                            // cancelled if ChatScreen leaves composition before it finishes.
                            scope.launch {
                                chatScreenSendMessage(text, searchUrl, messages, provider, model, searchMode, isLoading)
                            }
                        }
                    }
                },
                modifier = Modifier.padding(start = 4.dp).testTag("chat_send")
            ) { Text("发送") }
        }
    }

    // 历史管理对话框
    if (showManageDialog.value) {
        // Drawn outside the Column and only while showManageDialog is true. Dismissing and the
        // close button each use a ChatScreenDismissDialog built from that same flag.
        AlertDialog(
            onDismissRequest = ChatScreenDismissDialog(showManageDialog),
            confirmButton = {
                TextButton(onClick = ChatScreenDismissDialog(showManageDialog)) { Text("关闭") }
            },
            title = { Text("历史管理") },
            text = {
                Column {
                    // Both history actions are built from the shared message list, the context and
                    // the dialog flag.
                    Button(onClick = ChatScreenTrimHistory(messages, context, showManageDialog)) { Text("删除较早消息") }
                    Button(onClick = ChatScreenClearHistory(messages, context, showManageDialog)) { Text("清空全部") }
                }
            }
        )
    }
}

/** 单条消息的内容：角色标签 + 正文 */
@Composable
fun ChatBubbleContent(isUser: Boolean, msg: Message) {
    Column(Modifier.padding(8.dp)) {
        Text(
            text = when {
                // isUser is decided by the caller, so a message with role user but isUser false is
                // labelled AI; only role system gets 系统.
                isUser -> "我"
                msg.role == "system" -> "系统"
                else -> "AI"
            },
            style = MaterialTheme.typography.labelSmall
        )
        Text(msg.content)
    }
}
