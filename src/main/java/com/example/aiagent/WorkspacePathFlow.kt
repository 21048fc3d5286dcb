/*
 * Adapts a preferences flow into a workspace path flow, and each collect call starts a new
 * collection of the source.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkspacePathFlow(private val source: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(WorkspacePathCollector(collector))
    }
}
