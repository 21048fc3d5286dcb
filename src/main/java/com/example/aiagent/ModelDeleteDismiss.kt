/*
 * Dismiss handler for the delete confirmation: it only sets the shared flag to false, closing the
 * dialog without calling any delete callback.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ModelDeleteDismiss(
    private val showDeleteConfirmState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteConfirm = false
    }

    private var showDeleteConfirm: Boolean
        get() {
            return showDeleteConfirmState.value
        }
        set(value) {
            showDeleteConfirmState.value = value
        }
}
