/*
 * Builds a DataStore edit block that stores a providers JSONArray as its JSON text.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import org.json.JSONArray

/**
 * Serialization happens when the block runs, so changes made to jsonArray before then are
 * included.
 */
internal fun saveProvidersEdit(jsonArray: JSONArray): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveProviders$class_DataStoreManager`())] = jsonArray.toString()
}
