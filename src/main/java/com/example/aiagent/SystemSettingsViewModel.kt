package com.example.aiagent

/** Applies the folder picked for the workspace. */
class SystemSettingsViewModel(private val activity: MainActivity) {
    /** Saves the path, then the activity reopens the workspace there. */
    suspend fun updateWorkspacePath(path: String) {
        // The path is saved before refreshWorkspace runs; if saving throws, the refresh is not
        // reached.
        activity.dataStoreManager.saveWorkspacePath(path)
        activity.refreshWorkspace()
    }
}
