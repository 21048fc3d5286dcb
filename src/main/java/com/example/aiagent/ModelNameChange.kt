/*
 * Callback that stores each string it receives in a model-name MutableState, replacing the
 * previous value without trimming or validation.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

internal fun setModelConfigModelName(modelName: MutableState<String>, value: String) {
  modelName.value = value
}

internal class ModelNameChange(
  private val modelName: MutableState<String>
) : Function1<String, Unit> {
  override fun invoke(it: String) {
    setModelConfigModelName(modelName, it)
  }
}
