package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards one value per preferences snapshot, so repeated snapshots produce repeated emissions
 * downstream.
 */
class ActiveModelIdCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The same key DataStoreManager reads and writes; emits null while no active model has
        // been stored
        collector.emit(value[activeModelIdKey])
    }
}
