package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards one value per preferences snapshot, so repeated snapshots produce repeated emissions
 * downstream.
 */
class ActiveModelIdCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The key is rebuilt on every snapshot; it compares equal by name, so lookups stay
        // consistent.
        val key = PreferencesKeys.stringKey(activeModelIdKey)
        // Emits null while no active model has been stored
        collector.emit(value.get(key))
    }
}
