/*
 * Click handler that opens the add-model dialog by setting the shared Compose state flag to true;
 * it never closes it.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class AddModelClick(
    private val showAddModelDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAddModelDialog = true
    }

    /**
     * Writes go straight into the MutableState, so any composable reading that state sees the
     * change.
     */
    private var showAddModelDialog: Boolean
        get() {
            return showAddModelDialogState.value
        }
        set(value) {
            showAddModelDialogState.value = value
        }
}
