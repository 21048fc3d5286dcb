/*
 * Dismiss callback that hands the shared content-dialog state and
 * LiveLiterals.MainActivityKt.booleanShowContentFalse to setShowContentDialog.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

internal class ContentDialogDismiss(
    private val showContentDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowContentDialog(showContentDialog, LiveLiterals.MainActivityKt.booleanShowContentFalse)
    }
}
