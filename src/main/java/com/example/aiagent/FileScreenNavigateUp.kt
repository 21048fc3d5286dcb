/*
 * When invoked, sets the shared currentDir state to the parent directory given at construction.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState
import java.io.File

class FileScreenNavigateUp(
  private val parent: File,
  private val currentDir: MutableState<File>
) : () -> Unit {
  override fun invoke() {
    currentDir.value = parent
  }
}
