/*
 * Runs commands typed into a field and shows their output, plus a list of earlier commands with
 * the newest first. History is read once from DataStoreManager when the screen first composes,
 * then written back as a full copy after each run. Each command runs on the IO dispatcher through
 * runTerminalCommand, which receives the output state. Clicking a history entry puts it back into
 * the input.
 */
package com.example.aiagent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun TerminalScreen(dataStore: DataStoreManager) {
    val scope = rememberCoroutineScope()
    val command = remember { mutableStateOf("") }
    val output = remember { mutableStateOf("") }
    // Holds commands oldest first, duplicates included; the list below reverses them for display.
    val history = remember { mutableStateListOf<String>() }

    // 启动时读取一次历史命令
    LaunchedEffect(Unit) { history.addAll(dataStore.loadCommandHistory()) }

    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = command.value,
                onValueChange = { command.value = it },
                modifier = Modifier.weight(1f).testTag("terminal_input"),
                placeholder = { Text("输入命令") },
                singleLine = true
            )
            // The command text is captured before the field is cleared, so the launched job runs
            // what was typed. Blank or whitespace-only input does nothing.
            Button(
                onClick = {
                    val cmd = command.value
                    if (cmd.isNotBlank()) {
                        // 命令在 IO 线程执行，结果由 updateTerminalOutput 在主线程写入
                        scope.launch(Dispatchers.IO) { runTerminalCommand(cmd, output) }
                        command.value = ""
                        history.add(cmd)
                        // The copy is taken here on the main thread, so the save writes exactly
                        // this list even if more commands are added before it runs.
                        val snapshot = history.toList()
                        scope.launch { dataStore.saveCommandHistory(snapshot) }
                    }
                },
                modifier = Modifier.padding(start = 4.dp).testTag("terminal_run")
            ) { Text("运行") }
        }

        // 输出
        Text(
            text = output.value,
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())
                .padding(vertical = 8.dp).testTag("terminal_output"),
            fontFamily = FontFamily.Monospace
        )

        // 历史命令（最新在前），点击填回输入框
        Text("历史命令", style = MaterialTheme.typography.titleSmall)
        // Output and history each take weight 1f, splitting equally the height left after the
        // input row and the title.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            // Index 0 maps to the last element: with history [ls, pwd, cd] of size 3, index 0
            // shows history[2], which is cd.
            items(history.size) { index ->
                val cmd = history[history.size - 1 - index]
                Text(
                    text = cmd,
                    modifier = Modifier.fillMaxWidth().clickable { command.value = cmd }.padding(8.dp),
                    fontFamily = FontFamily.Monospace
                )
            }
        }
    }
}
