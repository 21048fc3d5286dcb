/*
 * Composable that shows a model's error text in the theme's error colour, but only while its
 * connectivity status is FAILED; for any other status it emits nothing.
 */
package com.example.aiagent

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

internal class ModelErrorText(
  private val model: ModelConfig
) {
  @Composable
  operator fun invoke() {
    if (model.connectivityStatus == ConnectivityStatus.FAILED) {
        // A null errorMessage falls back to the errorFallbackText literal.
        Text(
            text = model.errorMessage ?: `LiveLiterals$MainActivityKt`.errorFallbackText,
            color = MaterialTheme.colorScheme.error,
            style = TextStyle(fontSize = `LiveLiterals$MainActivityKt`.errorTextSize.sp)
        )
    }
  }
}
