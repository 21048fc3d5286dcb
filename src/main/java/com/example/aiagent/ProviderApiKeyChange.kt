/*
 * Text-field change handler that copies each typed API key into its state; the provider changes
 * only when ProviderSaveClick runs.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ProviderApiKeyChange(
    private val apiKeyState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newApiKey: String) {
        apiKey = newApiKey
    }

    private var apiKey: String
        get() {
            return apiKeyState.value
        }
        set(value) {
            apiKeyState.value = value
        }
}
