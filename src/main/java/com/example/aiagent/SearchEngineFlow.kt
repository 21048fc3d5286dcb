/*
 * Wraps a preferences flow so that collecting it yields one search engine name and URL pair per
 * upstream snapshot.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchEngineFlow(private val source: Flow<Preferences>) : Flow<Pair<String, String>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        source.collect(SearchEngineCollector(collector))
    }
}
