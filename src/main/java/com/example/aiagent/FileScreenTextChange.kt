/*
 * Text-change callback that stores each string it receives in the shared edit-text state,
 * replacing the previous value.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

internal fun setFileScreenEditText(editText: MutableState<String>, value: String) {
  editText.value = value
}

internal class FileScreenTextChange(
  private val editText: MutableState<String>
) : Function1<String, Unit> {
  override fun invoke(it: String) {
    setFileScreenEditText(editText, it)
  }
}
