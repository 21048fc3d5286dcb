/*
 * Builds a DataStore edit block that stores the active model id as a string preference.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Overwrites any earlier id under that key.
 */
internal fun saveActiveModelIdEdit(modelId: String): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveActiveModelId$class_DataStoreManager`())] = modelId
}
