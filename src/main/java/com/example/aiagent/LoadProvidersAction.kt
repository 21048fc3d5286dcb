/*
 * A no-argument callable that, when invoked, launches a coroutine in the given scope. The
 * coroutine restores stored providers through the activity's data store manager, publishes the
 * loaded list into the shared Compose state and shows a toast for success or failure.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadProvidersAction(
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val context: Context,
    private val providers: MutableState<List<ProviderConfig>>,
) : () -> Unit {
    override operator fun invoke() { launchLoad() }

    // Restores the saved providers and reloads the list only when the restore succeeded.
    private fun launchLoad() {
        scope.launch {
            val ok = activity.dataStoreManager.restoreProviders()
            if (ok) {
                val loaded = activity.dataStoreManager.loadProviders()
                // Assigning the state's value recomposes any UI that reads providers.
                providers.value = loaded
                Toast.makeText(context, s(R.string.toast_providers_loaded), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, s(R.string.toast_restore_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
