/*
 * Text-field change handler that copies each typed base URL into its state; the provider changes
 * only when ProviderSaveClick runs.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ProviderBaseUrlChange(
    private val baseUrlState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newBaseUrl: String) {
        baseUrl = newBaseUrl
    }

    private var baseUrl: String
        get() {
            return baseUrlState.value
        }
        set(value) {
            baseUrlState.value = value
        }
}
