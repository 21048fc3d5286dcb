package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CommandHistoryCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing entry yields the empty default, so collectors cannot tell "unset" from
        // "set to the default".
        collector.emit(value[commandHistoryKey] ?: LiveLiterals.defaultEmpty)
    }
}
