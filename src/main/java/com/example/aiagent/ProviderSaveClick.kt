/*
 * Commits the name, base URL and API key edited in three Compose states onto the provider, then
 * passes it to onUpdate and shows a Toast. Unlike ModelNameSaveClick, it writes and notifies even
 * when nothing changed.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ProviderSaveClick(
    private val provider: ProviderConfig,
    private val onUpdate: (ProviderConfig) -> Unit,
    private val context: Context,
    private val nameState: MutableState<String>,
    private val baseUrlState: MutableState<String>,
    private val apiKeyState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        provider.name = name
        provider.baseUrl = baseUrl
        provider.apiKey = apiKey
        // onUpdate sees the provider only after all three fields are set.
        onUpdate(provider)
        Toast.makeText(
            context,
            "Provider saved",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Read-only views over the states; each getter reads its state when the handler runs, not when
     * it is built.
     */
    private val name: String
        get() {
            return nameState.value
        }

    private val baseUrl: String
        get() {
            return baseUrlState.value
        }

    private val apiKey: String
        get() {
            return apiKeyState.value
        }
}
