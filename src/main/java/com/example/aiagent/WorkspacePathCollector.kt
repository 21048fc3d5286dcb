/*
 * Emits the stored workspace path for each preferences snapshot, and substitutes a fixed
 * shared-storage download folder when no path is saved.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WorkspacePathCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[workspacePathKey] ?: "/storage/emulated/0/Download/Workspace/")
    }
}
