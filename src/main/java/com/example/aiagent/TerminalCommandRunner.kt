/*
 * Runs a command and publishes its result into Compose state.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runTerminalCommand(cmd: String, output: MutableState<String>) {
    val result = TerminalExecutor.execute(cmd)
    // Only the state write moves to the main dispatcher.
    withContext(Dispatchers.Main) {
        updateTerminalOutput(cmd, result, output)
    }
}
