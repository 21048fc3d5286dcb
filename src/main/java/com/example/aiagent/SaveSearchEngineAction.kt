/*
 * A two-argument callable that applies a new search engine name and URL to the activity fields and
 * Compose states at once. It then persists them in a launched coroutine, so the UI updates before
 * the save completes.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveSearchEngineAction(
    private val activity: MainActivity,
    private val scope: CoroutineScope,
    private val searchNameState: MutableState<String>,
    private val searchUrlState: MutableState<String>,
) : (String, String) -> Unit {
    override operator fun invoke(newName: String, newUrl: String) {
        activity.searchEngineName = newName
        activity.searchBaseUrl = newUrl
        searchNameState.value = newName
        searchUrlState.value = newUrl
        scope.launch { activity.dataStoreManager.saveSearchEngine(newName, newUrl) }
    }
}
