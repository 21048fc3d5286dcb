/*
 * Delete button handler for a provider that only raises the shared confirm flag; it removes
 * nothing and never lowers the flag.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ProviderDeleteClick(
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
