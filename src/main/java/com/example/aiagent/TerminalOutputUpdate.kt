/*
 * Builds the terminal display text from a command and its result, and stores it in Compose state.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

fun updateTerminalOutput(
    cmd: String,
    result: String,
    output: MutableState<String>
) {
    // Replaces the previous value rather than appending to it; the text is cmd and result
    // interleaved with two LiveLiterals accessors, so an empty result still shows the command.
    output.value = `LiveLiterals$MainActivityKt`.`String$0$str$arg_0$call_$set_output$$fun_$anonymous$$arg_1$call_withContext$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_0$call_Button$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_TerminalScreen`() +
        cmd +
        `LiveLiterals$MainActivityKt`.`String$2$str$arg_0$call_$set_output$$fun_$anonymous$$arg_1$call_withContext$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_0$call_Button$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_TerminalScreen`() +
        result
}
