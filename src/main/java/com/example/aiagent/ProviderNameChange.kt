/*
 * Text-field change handler that copies each typed provider name into its state; the provider
 * changes only when ProviderSaveClick runs.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ProviderNameChange(
    private val nameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newName: String) {
        name = newName
    }

    private var name: String
        get() {
            return nameState.value
        }
        set(value) {
            nameState.value = value
        }
}
