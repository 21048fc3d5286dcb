/*
 * Draws one clickable text row in a lazy file list. Tapping it sets the shared currentDir state to
 * the parent directory given at construction. The label text and the padding both come from fixed
 * literals.
 */
package com.example.aiagent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.io.File

class FileScreenEntry(
  private val parent: File,
  private val currentDir: MutableState<File>
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    Text(
  	    text = LiveLiteralsMainActivityKt.String_arg_0_call_Text_fun__anonymous__arg_2_call_item_branch_if_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_FileScreen(),
  	    modifier = Modifier.clickable { currentDir.value = parent }
		    .padding(LiveLiteralsMainActivityKt.Int___this_call__get_dp__arg_0_call_padding_arg_1_call_Text_fun__anonymous__arg_2_call_item_branch_if_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_FileScreen().dp),
    )
  }
}
