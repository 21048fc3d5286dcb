/*
 * Builds a DataStore edit block that stores a search engine's name and base URL.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Both keys are set in one edit block, so DataStore applies them together or not at all.
 */
internal fun saveSearchEngineEdit(name: String, baseUrl: String): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveSearchEngine$class_DataStoreManager`())] = name
    prefs[stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set_1$fun_$anonymous$$arg_0$call_edit$fun_saveSearchEngine$class_DataStoreManager`())] = baseUrl
}
