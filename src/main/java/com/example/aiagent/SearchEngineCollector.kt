package com.example.aiagent

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class SearchEngineCollector(private val collector: FlowCollector<Pair<String, String>>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val nameKey = PreferencesKeys.stringKey(searchEngineNameKey)
        val urlKey = PreferencesKeys.stringKey(searchEngineUrlKey)
        // Name and url default independently, so a stored name can be paired with the default url
        // or vice versa.
        val name = value.get(nameKey) ?: searchEngineNameDefault
        val url = value.get(urlKey) ?: searchEngineUrlDefault
        // Order is (name, url); callers reading first/second depend on it.
        collector.emit(Pair(name, url))
    }
}
