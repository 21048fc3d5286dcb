/*
 * A no-argument click callback that starts analysis of one file and reports the outcome through
 * Compose state shared with the caller. When invoked, it first writes the menu and analyzing flags
 * and shows a short toast, all on the calling thread. It then launches a coroutine in the supplied
 * scope that runs ApkAnalyzer.analyze on the file. Once that call returns, it stores the result
 * string and updates the dialog and analyzing flags. Any composable reading these MutableState
 * objects recomposes after each write, so the order of the writes decides which UI state is
 * visible in between.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each MutableState is owned by the caller and only written here, never read; context is used both
 * for the toast and as the second argument to ApkAnalyzer.analyze.
 */
class AnalyzeItemClick(
    private val context: Context,
    private val scope: CoroutineScope,
    private val showMenu: MutableState<Boolean>,
    private val isAnalyzing: MutableState<Boolean>,
    private val file: File,
    private val analysisResult: MutableState<String>,
    private val showAnalysisDialog: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * The two writes and the toast before launch take effect right away, while the analysis result
     * arrives later from the coroutine.
     */
    override operator fun invoke() {
        showMenu.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
        isAnalyzing.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_isAnalyzing$$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
        Toast.makeText(context, `LiveLiterals$MainActivityKt`.`String$arg_1$call_makeText$$this$call_show$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(), Toast.LENGTH_SHORT).show()
        scope.launch {
            // If analyze throws, the three writes below are skipped, so analysisResult,
            // showAnalysisDialog and isAnalyzing keep whatever values they held before.
            val result = ApkAnalyzer.analyze(file, context)
            analysisResult.value = result
            // The result is stored before the dialog flag changes, so a dialog shown by this write
            // reads the new text rather than the previous analysis.
            showAnalysisDialog.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_showAnalysisDialog$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
            isAnalyzing.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_isAnalyzing$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
        }
    }
}
