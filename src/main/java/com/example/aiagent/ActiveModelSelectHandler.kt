/*
 * Does the same steps as ActiveModelChangeHandler: the (String) -> Unit callback writes the id
 * into the shared state, then saves it through dataStoreManager.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActiveModelSelectHandler(
    private val scope: CoroutineScope,
    private val activeModelId: MutableState<String>,
    private val activity: MainActivity
) : Function1<String, Unit> {
    override fun invoke(id: String) {
        triggerActiveModelSelect(id)
    }
    private fun triggerActiveModelSelect(id: String) {
        activeModelId.value = id
        // launch returns at once, so invoke never waits for the save to finish.
        scope.launch {
            activity.dataStoreManager.saveActiveModelId(id)
        }
    }
}
