/*
 * Writes an edited model back into its provider's list by matching id, then reports the provider
 * through onUpdate.
 */
package com.example.aiagent

class ProviderModelUpdate(
    private val provider: ProviderConfig,
    private val onUpdate: (ProviderConfig) -> Unit
) : (ModelConfig) -> Unit {
    override fun invoke(updatedModel: ModelConfig) {
        val index = provider.models.indexOfFirst { it.id == updatedModel.id }
        // An id not found in the list is ignored, and onUpdate is not called.
        if (index != -1) {
            provider.models[index] = updatedModel
            onUpdate(provider)
        }
    }
}
