/*
 * Click handler that tests a provider connection for the current model name and records the
 * outcome on the model. It first sets the testing flag, then launches a coroutine in the given
 * scope that calls AiService.testConnection with the provider's base URL, its API key and the
 * model-name state. The result sets the model's status and error message and shows a toast.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun setModelConfigIsTesting(isTesting: MutableState<Boolean>, value: Boolean) {
  isTesting.value = value
}

internal fun modelConfigModelName(modelName: MutableState<String>): String = modelName.value

internal class ModelTestClick(
  private val scope: CoroutineScope,
  private val isTesting: MutableState<Boolean>,
  private val provider: ProviderConfig,
  private val model: ModelConfig,
  private val context: Context,
  private val onUpdate: (ModelConfig) -> Unit,
  private val modelName: MutableState<String>
) : Function0<Unit> {
  override fun invoke() {
    setModelConfigIsTesting(isTesting, `LiveLiterals$MainActivityKt`.isTestingStart)
    scope.launch {
        // The model name is read when the coroutine runs, not at click time.
        val result = AiService.testConnection(provider.baseUrl, provider.apiKey, modelConfigModelName(modelName))
        if (result is ConnectivityResult.Success) {
            model.connectivityStatus = ConnectivityStatus.SUCCESS
            model.errorMessage = null
            Toast.makeText(context, `LiveLiterals$MainActivityKt`.testSuccessToast, Toast.LENGTH_SHORT).show()
        } else if (result is ConnectivityResult.Failure) {
            model.connectivityStatus = ConnectivityStatus.FAILED
            model.errorMessage = result.message
            Toast.makeText(context, "${`LiveLiterals$MainActivityKt`.testFailureToastPrefix}${result.message}", Toast.LENGTH_LONG).show()
        }
        // The model is changed in place and then passed to onUpdate. This step and the flag reset
        // run for any result, including one that is neither Success nor Failure.
        onUpdate(model)
        setModelConfigIsTesting(isTesting, `LiveLiterals$MainActivityKt`.isTestingEnd)
    }
  }
}
