/*
 * Delete button handler that only raises the shared confirm flag; ModelDeleteConfirm does the
 * deleting and ModelDeleteDismiss lowers the flag.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ModelDeleteClick(
    private val showDeleteConfirmState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteConfirm = true
    }

    private var showDeleteConfirm: Boolean
        get() {
            return showDeleteConfirmState.value
        }
        set(value) {
            showDeleteConfirmState.value = value
        }
}
