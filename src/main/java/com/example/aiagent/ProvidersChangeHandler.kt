/*
 * A (List<ProviderConfig>) -> Unit callback that replaces the shared provider list state and
 * passes the same list to dataStoreManager.saveProviders in a coroutine.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProvidersChangeHandler(
    private val scope: CoroutineScope,
    private val providers: MutableState<List<ProviderConfig>>,
    private val activity: MainActivity
) : Function1<List<ProviderConfig>, Unit> {
    override fun invoke(newProviders: List<ProviderConfig>) {
        triggerProvidersChange(newProviders)
    }
    private fun triggerProvidersChange(newProviders: List<ProviderConfig>) {
        // The whole list is swapped in, not merged, so callers must pass every provider that
        // should remain.
        providers.value = newProviders
        scope.launch {
            activity.dataStoreManager.saveProviders(newProviders)
        }
    }
}
