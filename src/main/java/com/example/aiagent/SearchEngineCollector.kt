/*
 * Converts each preferences snapshot into a name and base URL pair. Each missing key falls back to
 * its own default separately, so a stored name can pair with the default URL.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SearchEngineCollector(private val collector: FlowCollector<Pair<String, String>>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val name = value[searchEngineNameKey] ?: LiveLiterals.defaultSearchName
        val url = value[searchEngineBaseKey] ?: LiveLiterals.defaultSearchUrl
        collector.emit(Pair(name, url))
    }
}
