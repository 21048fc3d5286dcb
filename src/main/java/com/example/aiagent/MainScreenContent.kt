/*
 * Picks what the main screen area shows, and connects each screen's callbacks to persistent
 * storage and shared state. A single when picks one view in this order: a loading spinner, a
 * prompt to create a workspace, or one of four tab screens. Each callback launches a coroutine on
 * the given scope. It first writes through activity.dataStoreManager and then assigns the matching
 * MutableState, so the in-memory value changes only after the save call returns. The plain
 * parameters are read for drawing, and the State parameters are the holders that those callbacks
 * write to.
 */
package com.example.aiagent

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Takes most settings twice: once as a current value that the branches read, and once as a
 * MutableState that the callbacks assign. The callbacks never read the plain values.
 */
@Composable
fun MainScreenContent(
    padding: PaddingValues,
    isLoading: Boolean,
    workspace: File?,
    workspacePath: String,
    selectedTab: Int,
    providers: List<ProviderConfig>,
    activeModelId: String,
    searchUrl: String,
    searchName: String,
    messages: SnapshotStateList<Message>,
    activity: MainActivity,
    workspaceState: MutableState<File?>,
    scope: CoroutineScope,
    context: Context,
    workspacePathState: MutableState<String>,
    providersState: MutableState<List<ProviderConfig>>,
    activeModelIdState: MutableState<String>,
    searchUrlState: MutableState<String>,
    searchNameState: MutableState<String>
) {
    Box(Modifier.padding(padding)) {
        // Branches are tested top to bottom, so loading hides everything and a missing workspace
        // hides every tab. A selectedTab that matches none of the four tab constants leaves the
        // Box empty.
        when {
            isLoading -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            workspace == null -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Icon(
                            Icons.Default.Warning, contentDescription = null,
                            modifier = Modifier.size(LiveLiteralsMainActivity.iconSize.dp),
                            tint = Color(LiveLiteralsMainActivity.iconColor)
                        )
                        Spacer(Modifier.height(LiveLiteralsMainActivity.spacerHeight.dp))
                        Text(LiveLiteralsMainActivity.titleText, style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(LiveLiteralsMainActivity.spacerHeight1.dp))
                        Text(LiveLiteralsMainActivity.bodyText, style = MaterialTheme.typography.bodyMedium)
                        Spacer(Modifier.height(LiveLiteralsMainActivity.spacerHeight2.dp))
                        Button(onClick = {
                            scope.launch {
                                // A saved custom path wins. When loadWorkspacePath returns null,
                                // the directory falls back to the app's private files directory
                                // plus GlobalConstants.DIRECTORY_NAME.
                                val customPath = activity.dataStoreManager.loadWorkspacePath()
                                val dir = customPath?.let { File(it) }
                                    ?: File(context.filesDir, GlobalConstants.DIRECTORY_NAME)
                                // Creates the directory and any missing parents before it is
                                // published to state.
                                if (!dir.exists()) dir.mkdirs()
                                // Stores the absolute path string first and then the File itself.
                                // The prompt branch is left only once the workspace parameter
                                // comes back non-null.
                                workspacePathState.value = dir.absolutePath
                                workspaceState.value = dir
                            }
                        }) { Text(LiveLiteralsMainActivity.createWorkspaceText) }
                    }
                }
            }
            selectedTab == LiveLiteralsMainActivity.chatTab -> {
                ChatScreen(
                    providers = providers,
                    activeModelId = activeModelId,
                    onActiveModelChange = { modelId: String ->
                        scope.launch {
                            // Because saving comes before assigning, a throwing saveActiveModelId
                            // ends the coroutine and activeModelIdState keeps its old value.
                            activity.dataStoreManager.saveActiveModelId(modelId)
                            activeModelIdState.value = modelId
                        }
                    },
                    messages = messages,
                    searchUrl = searchUrl
                )
            }
            selectedTab == LiveLiteralsMainActivity.filesTab -> {
                // The non-null assertion cannot fail here because the earlier branch already took
                // the null case.
                FileScreen(workspace!!, messages)
            }
            selectedTab == LiveLiteralsMainActivity.terminalTab -> {
                // The terminal gets the store itself rather than values and callbacks.
                TerminalScreen(dataStore = activity.dataStoreManager)
            }
            selectedTab == LiveLiteralsMainActivity.settingsTab -> {
                // Settings gets the most callbacks. The last three are action objects built from
                // the same scope, activity, context and state holders. onReset recreates the
                // activity instead of clearing state in place.
                SettingsScreen(
                    providers = providers,
                    onProvidersChange = { newList: List<ProviderConfig> ->
                        scope.launch {
                            activity.dataStoreManager.saveProviders(newList)
                            providersState.value = newList
                        }
                    },
                    activeModelId = activeModelId,
                    onActiveModelChange = { modelId: String ->
                        scope.launch {
                            activity.dataStoreManager.saveActiveModelId(modelId)
                            activeModelIdState.value = modelId
                        }
                    },
                    workspacePath = workspacePath,
                    onWorkspaceChange = { newPath: String ->
                        scope.launch {
                            // Unlike the create button, this path is saved and shown exactly as
                            // given, not made absolute. For example, a relative "ws" stays "ws" in
                            // storage and state, while the File resolves it against the process
                            // working directory.
                            val dir = File(newPath)
                            if (!dir.exists()) dir.mkdirs()
                            activity.dataStoreManager.saveWorkspacePath(newPath)
                            workspacePathState.value = newPath
                            workspaceState.value = dir
                        }
                    },
                    onOpenKeyboardSettings = {
                        activity.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
                    },
                    onRefreshProviders = {
                        scope.launch {
                            // Replaces the whole in-memory list with what is stored, dropping any
                            // list that was held only in providersState.
                            providersState.value = activity.dataStoreManager.loadProviders()
                        }
                    },
                    searchName = searchName,
                    searchUrl = searchUrl,
                    onSearchEngineChange = { name: String, url: String ->
                        scope.launch {
                            // Name and URL are saved in one call, and both states are set after
                            // it, so the pair changes together.
                            activity.dataStoreManager.saveSearchEngine(name, url)
                            searchNameState.value = name
                            searchUrlState.value = url
                        }
                    },
                    onReset = {
                        activity.recreate()
                    },
                    onLoadProviders = LoadProvidersAction(scope, activity, context, providersState),
                    onPickDirectory = DirectoryPickerAction(activity),
                    onInitWorkspace = WorkspaceInitAction(scope, context, activity, workspacePathState, workspaceState)
                )
            }
        }
    }
}
