package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ProvidersCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Falls back to the empty array when the key is absent, so downstream always receives a
        // string.
        collector.emit(value[providersKey] ?: LiveLiterals.defaultJsonArray)
    }
}
