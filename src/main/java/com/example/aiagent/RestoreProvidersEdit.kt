/*
 * Builds a DataStore edit block that writes an already serialized providers JSON string back
 * unchanged.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The string is stored as given, without parsing or validation.
 */
internal fun restoreProvidersEdit(jsonStr: String): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$try$fun_$anonymous$$arg_1$call_withContext$fun_restoreProviders$class_DataStoreManager`())] = jsonStr
}
