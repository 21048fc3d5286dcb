/*
 * A (String) -> Unit callback for path edits: it stores the new path in state, then in one
 * coroutine saves it through dataStoreManager and initializes the workspace from it.
 */
package com.example.aiagent

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WorkspacePathChangeHandler(
    private val scope: CoroutineScope,
    private val workspacePath: MutableState<String>,
    private val activity: MainActivity,
    private val context: Context,
    private val workspace: MutableState<File?>
) : Function1<String, Unit> {
    override fun invoke(newPath: String) {
        triggerWorkspacePathChange(newPath)
    }
    private fun triggerWorkspacePathChange(newPath: String) {
        workspacePath.value = newPath
        scope.launch {
            activity.dataStoreManager.saveWorkspacePath(newPath)
            // This uses newPath directly rather than rereading the state, and runs after the save
            // call returns.
            val result =
                FileManager.initializeWorkspace(context, newPath)
            // Unlike WorkspaceInitAction, a null result is written through, clearing the
            // workspace, with no permission check or toast.
            workspace.value = result
        }
    }
}
