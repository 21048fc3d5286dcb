/*
 * Confirm handler for the model delete dialog: it runs onDelete, then clears the shared flag so
 * the dialog closes.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ModelDeleteConfirm(
    private val onDelete: () -> Unit,
    private val showDeleteConfirmState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // If onDelete throws, the flag stays true and the dialog stays open.
        onDelete()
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
