/*
 * Composable content for a test button, driven by a testing flag such as the one ModelTestClick
 * sets before and after its connection test. The flag is read through a MutableState during
 * composition. A change to it therefore recomposes this content, which switches between a white
 * progress spinner and a text label.
 */
package com.example.aiagent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Reading value inside composition subscribes the caller to later changes of the flag.
 */
internal fun modelConfigIsTesting(isTesting: MutableState<Boolean>): Boolean = isTesting.value

// Content of the test button: a spinner while the connection test runs, a label otherwise.
internal class ModelTestIndicator(
  private val isTesting: MutableState<Boolean>
) {
  @Composable
  operator fun invoke(buttonScope: RowScope) {
    if (modelConfigIsTesting(isTesting)) {
        // The spinner's size and stroke width are LiveLiterals values, applied as dp.
        CircularProgressIndicator(
            modifier = Modifier.size(`LiveLiterals$MainActivityKt`.indicatorSize.dp),
            color = Color.White,
            strokeWidth = `LiveLiterals$MainActivityKt`.indicatorStroke.dp
        )
    } else {
        Text(
            text = `LiveLiterals$MainActivityKt`.connectingText,
            fontSize = `LiveLiterals$MainActivityKt`.connectingTextSize.sp
        )
    }
  }
}
