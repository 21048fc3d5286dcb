/*
 * Callback object that reads the stored analysis report, appends it to the shared chat list as a
 * new Message, updates the analysis dialog flag, then shows a short toast.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class AddAnalysisToChat(
    private val messages: MutableList<Message>,
    private val context: Context,
    private val analysisResult: MutableState<String>,
    private val showAnalysisDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The !! throws NullPointerException when getAnalysisResult returns null, so no message,
        // flag change or toast happens then.
        val report = getAnalysisResult(analysisResult)!!
        messages.add(Message(LiveLiterals.MainActivityKt.stringAnalysisLabel, LiveLiterals.MainActivityKt.stringAnalysisPrefix + report))
        setShowAnalysisDialog(showAnalysisDialog, LiveLiterals.MainActivityKt.booleanShowAnalysisFalse)
        Toast.makeText(context, LiveLiterals.MainActivityKt.stringToastMessage, Toast.LENGTH_SHORT).show()
    }
}
