/*
 * Callback that first updates the content dialog flag through setShowContentDialog, then passes
 * getFileContent(fileContent) to setEditText, seeding the edit buffer from the loaded file text.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

internal class ContentEditAction(
    private val showContentDialog: MutableState<Boolean>,
    private val fileContent: MutableState<String>,
    private val editText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        setShowContentDialog(showContentDialog, LiveLiterals.MainActivityKt.booleanShowContentFalse)
        setEditText(editText, getFileContent(fileContent))
    }
}
