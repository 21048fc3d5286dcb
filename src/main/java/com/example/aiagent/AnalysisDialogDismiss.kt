/*
 * Dismiss callback that hands the shared analysis-dialog state and
 * LiveLiterals.MainActivityKt.booleanShowAnalysisFalse to setShowAnalysisDialog.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

internal class AnalysisDialogDismiss(
    private val showAnalysisDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowAnalysisDialog(showAnalysisDialog, LiveLiterals.MainActivityKt.booleanShowAnalysisFalse)
    }
}
