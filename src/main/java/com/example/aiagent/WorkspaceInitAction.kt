/*
 * A no-argument callback that, in a coroutine, asks FileManager to initialize the workspace at the
 * current path state. A non-null File becomes the shared workspace state and a short toast
 * confirms it. A null result leaves the previous workspace untouched and makes the activity check
 * permissions again.
 */
package com.example.aiagent

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WorkspaceInitAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val activity: MainActivity,
    private val workspacePath: MutableState<String>,
    private val workspace: MutableState<File?>
) : Function0<Unit> {
    override fun invoke() {
        triggerWorkspaceInit()
    }
    private fun triggerWorkspaceInit() {
        scope.launch {
            // The path is read when the coroutine runs, not when the action was built, so the
            // latest edited value is used.
            val result =
                FileManager.initializeWorkspace(
                    context,
                    workspacePath.value
                )
            if (result != null) {
                workspace.value = result
                Toast.makeText(
                    context,
                    "Workspace initialized",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Workspace could not be opened, so check the permissions again
                activity.checkAndRequestPermissions()
            }
        }
    }
}
