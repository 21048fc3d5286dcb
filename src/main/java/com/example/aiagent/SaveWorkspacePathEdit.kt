/*
 * Builds a DataStore edit block that stores the workspace path as a string preference.
 */
package com.example.aiagent

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The path is saved as given, with no checks.
 */
internal fun saveWorkspacePathEdit(path: String): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveWorkspacePath$class_DataStoreManager`())] = path
}
