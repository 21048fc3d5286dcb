package com.example.aiagent

import kotlin.concurrent.thread

object TerminalExecutor {
    // A command containing any of these is refused.
    private val dangerousCommands = listOf(
        "rm -rf /", "rm -rf /*", "dd if=", "mkfs", "format", ":(){ :|:& };:", "fork bomb", "chmod 777 /", "chown -R"
    )

    fun execute(command: String): String {
        // This is a case-sensitive substring check on the raw command, so any command merely
        // containing an entry is also refused. It runs before any process starts.
        if (dangerousCommands.any { command.contains(it) }) {
            return `LiveLiterals$MainActivityKt`.`String$branch$if$fun_execute$class_TerminalExecutor`()
        }

        return try {
            // The command is passed as one array element after two fixed ones, so exec does not
            // split it on spaces.
            val process = Runtime.getRuntime().exec(
                arrayOf(`LiveLiterals$MainActivityKt`.`String$0$vararg$arg_0$call_arrayOf$arg_0$call_exec$val_process$try$fun_execute$class_TerminalExecutor`(), `LiveLiterals$MainActivityKt`.`String$1$vararg$arg_0$call_arrayOf$arg_0$call_exec$val_process$try$fun_execute$class_TerminalExecutor`(), command)
            )
            // Nothing is typed into the command, so a read of standard input ends at once.
            process.outputStream.close()
            // Standard error is drained on its own thread, so a command that fills it before it
            // closes standard output does not block both sides.
            var error = ""
            val errorReader = thread { error = process.errorStream.bufferedReader().use { it.readText() } }
            val output = process.inputStream.bufferedReader().use { it.readText() }
            // join makes the thread's write to error visible here before it is read.
            errorReader.join()
            val exitCode = process.waitFor()

            // On success, empty output is replaced by fixed text. On failure, standard error is
            // shown, or standard output when error is empty.
            if (exitCode == `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond$if$try$fun_execute$class_TerminalExecutor`()) {
                output.ifEmpty { `LiveLiterals$MainActivityKt`.`String$fun_$anonymous$$arg_0$call_ifEmpty$branch$if$try$fun_execute$class_TerminalExecutor`() }
            } else {
                "${`LiveLiterals$MainActivityKt`.`String$0$str$else$if$try$fun_execute$class_TerminalExecutor`()}$exitCode${`LiveLiterals$MainActivityKt`.`String$2$str$else$if$try$fun_execute$class_TerminalExecutor`()}${error.ifEmpty { output }}"
            }
        } catch (e: Exception) {
            "${`LiveLiterals$MainActivityKt`.`String$0$str$catch$fun_execute$class_TerminalExecutor`()}${e.message}"
        }
    }
}
