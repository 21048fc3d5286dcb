/*
 * Click handler that asks the server at the provider's base URL for its model names and replaces
 * the provider's model list with them. It runs in a coroutine on the given scope, keeps the
 * existing config for each name already present, creates a ModelConfig for new names and drops
 * names the server no longer lists; every outcome is shown as a Toast.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FetchModelsClick(
    private val scope: CoroutineScope,
    private val provider: ProviderConfig,
    private val context: Context,
    private val onUpdate: (ProviderConfig) -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            try {
                val fetchedModelNames = AiService.fetchModels(provider.baseUrl, provider.apiKey)
                // An empty result leaves the current list untouched instead of wiping it.
                if (fetchedModelNames.isNotEmpty()) {
                    val existingModels = provider.models.toMutableList()
                    // Reuse the existing config for every name the server still offers
                    val newModels = fetchedModelNames.map { modelName ->
                        existingModels.find { it.name == modelName }
                            ?: ModelConfig(name = modelName)
                    }
                    // The list is cleared and refilled in place, so the provider keeps the same
                    // list object; the copy taken above is what the lookup searched.
                    provider.models.clear()
                    provider.models.addAll(newModels)
                    // onUpdate receives the provider only after the new list is in place.
                    onUpdate(provider)
                    Toast.makeText(context, "Fetched ${newModels.size} models", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "No models found", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Timeouts and unknown hosts get fixed hints; any other exception shows its own
                // message.
                val msg =
                    when (e) {
                        is java.net.SocketTimeoutException -> {
                            "Connection timed out. Check your network or VPN."
                        }

                        is java.net.UnknownHostException ->
                            "Cannot reach server. Is the server running?"
                        else -> {
                            "Fetch error: ${e.message}"
                        }
                    }
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        }
    }
}
