package com.example.aiagent

import androidx.compose.runtime.MutableState

/**
 * Text field callback storing the edited API key; it reaches the provider only on Save.
 */
class MainActivityKt_ProviderCard_1_1_3_3_1(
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
