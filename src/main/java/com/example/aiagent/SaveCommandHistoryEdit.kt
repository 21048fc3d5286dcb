/*
 * Builds a DataStore edit block that stores command history as one joined string preference.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Entries keep list order, joined with the separator from the LiveLiterals accessor; an empty list
 * stores an empty string.
 */
internal fun saveCommandHistoryEdit(trimmed: List<String>): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveCommandHistory$class_DataStoreManager`())] = trimmed.joinToString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_joinToString$arg_1$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveCommandHistory$class_DataStoreManager`())
}
