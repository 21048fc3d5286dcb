/*
 * Turns a preferences flow into a flow of the command history string, with CommandHistoryCollector
 * supplying the empty default.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommandHistoryFlow(private val source: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CommandHistoryCollector(collector))
    }
}
