/*
 * Click handler for a file list row that chooses between navigation and viewing. A directory only
 * replaces currentDir, with no I/O. For any other file, it launches a coroutine that reads the
 * content and then sets the content dialog flag. On a read failure, it shows a toast instead.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FileItemClick(
    private val file: File,
    private val scope: CoroutineScope,
    private val currentDir: MutableState<File>,
    private val context: Context,
    private val fileContent: MutableState<String>,
    private val showContentDialog: MutableState<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        // The directory check happens synchronously, so navigation updates the shared directory
        // state immediately, while file reads run in the coroutine.
        if (file.isDirectory) {
            currentDir.value = file
        } else {
            scope.launch {
                try {
                    val content = FileManager.readLargeFile(file)
                    fileContent.value = content
                    // This flag is written only after fileContent is set, so the dialog never
                    // opens with stale text. It is skipped entirely when the read throws.
                    showContentDialog.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_showContentDialog$$try$fun_$anonymous$$arg_2$call_launch$else$if$fun_$anonymous$$arg_6$call_combinedClickable$$$this$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
                } catch (e: Exception) {
                    // e.message can be null; String concatenation in Kotlin then appends the text
                    // "null".
                    Toast.makeText(context, `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_makeText$$this$call_show$catch$fun_$anonymous$$arg_2$call_launch$else$if$fun_$anonymous$$arg_6$call_combinedClickable$$$this$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`() + e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
