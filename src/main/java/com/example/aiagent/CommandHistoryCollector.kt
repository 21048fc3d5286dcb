package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class CommandHistoryCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val key = PreferencesKeys.stringKey(commandHistoryKey)
        // A missing entry yields commandHistoryDefault, so collectors cannot tell "unset" from
        // "set to the default".
        collector.emit(value.get(key) ?: commandHistoryDefault)
    }
}
