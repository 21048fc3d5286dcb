/*
 * Exposes the stored active model id as a flow, emitting once per preferences snapshot and null
 * while none is stored.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveModelIdFlow(private val source: Flow<Preferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ActiveModelIdCollector(collector))
    }
}
