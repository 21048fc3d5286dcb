/*
 * Copies the edited model name held in Compose state onto the model, then notifies onUpdate and
 * shows a Toast.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ModelNameSaveClick(
    private val model: ModelConfig,
    private val onUpdate: (ModelConfig) -> Unit,
    private val context: Context,
    private val modelNameState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // An unchanged name does nothing, so no callback or Toast fires; an empty string still
        // counts as a change.
        if (modelNameState.value != model.name) {
            model.name = modelNameState.value
            onUpdate(model)
            Toast.makeText(context, "Model name updated", Toast.LENGTH_SHORT).show()
        }
    }
}
