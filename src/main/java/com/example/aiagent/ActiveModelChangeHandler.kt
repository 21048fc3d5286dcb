/*
 * Works as a (String) -> Unit callback that writes the new id into the shared active model state,
 * then passes it to the activity's dataStoreManager in a coroutine.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActiveModelChangeHandler(
    private val scope: CoroutineScope,
    private val activeModelId: MutableState<String>,
    private val activity: MainActivity
) : Function1<String, Unit> {
    override fun invoke(newId: String) {
        triggerActiveModelChange(newId)
    }
    private fun triggerActiveModelChange(newId: String) {
        activeModelId.value = newId
        // The state changes before the launched save runs, so observers see the new id at once.
        scope.launch {
            activity.dataStoreManager.saveActiveModelId(newId)
        }
    }
}
