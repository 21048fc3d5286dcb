/*
 * Persists the app's settings in a Preferences DataStore named "settings": provider and model
 * configurations, the active model id, the workspace path, the search engine, and the command
 * history. Provider lists are turned into a JSON array of provider objects, each with a nested
 * models array, and the same JSON is also written to a file in internal storage. restoreProviders
 * copies that file's text back into the DataStore entry so that a later loadProviders parses it.
 * Each load method reads one snapshot through first(), so callers get a single value rather than a
 * flow. clearCache removes the cache directory and selected files in filesDir.
 */
package com.example.aiagent

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

/**
 * The delegate binds one DataStore to the name "settings", and every DataStoreManager reads and
 * writes through it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

// The key names are the ones the save*Edit blocks write.
val providersKey = stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveProviders$class_DataStoreManager`())
val activeModelIdKey = stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveActiveModelId$class_DataStoreManager`())
val workspacePathKey = stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveWorkspacePath$class_DataStoreManager`())
val commandHistoryKey = stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveCommandHistory$class_DataStoreManager`())
/**
 * saveSearchEngine writes both search engine keys in a single edit, so the name and the base URL
 * change together.
 */
val searchEngineNameKey = stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveSearchEngine$class_DataStoreManager`())
val searchEngineBaseKey = stringPreferencesKey(`LiveLiterals$MainActivityKt`.`String$arg_0$call_stringPreferencesKey$arg_0$call_set_1$fun_$anonymous$$arg_0$call_edit$fun_saveSearchEngine$class_DataStoreManager`())

class DataStoreManager(private val context: Context) {
    private val dataStore: DataStore<Preferences> = context.dataStore
    
    // backupProviders runs first, so a failed file write throws before the DataStore edit and
    // leaves the stored list unchanged.
    suspend fun saveProviders(providers: List<ProviderConfig>) {
        // First, backup to internal storage
        backupProviders(providers)
        
        val jsonArray = JSONArray()
        providers.forEach { provider ->
            val obj = JSONObject().apply {
                put("id", provider.id)
                put("name", provider.name)
                put("baseUrl", provider.baseUrl)
                put("apiKey", provider.apiKey)
                val modelsArray = JSONArray()
                provider.models.forEach { model ->
                    val modelObj = JSONObject().apply {
                        put("id", model.id)
                        put("name", model.name)
                        // The status is stored as the enum constant's name so that loadProviders
                        // can map it back with valueOf.
                        put("status", model.connectivityStatus.name)
                        // A null errorMessage is written as LiveLiterals.defaultErrorMessage, so
                        // every model object has this key.
                        put(LiveLiterals.modelErrorKey, model.errorMessage ?: LiveLiterals.defaultErrorMessage)
                    }
                    modelsArray.put(modelObj)
                }
                put(LiveLiterals.providerModelsKey, modelsArray)
            }
            jsonArray.put(obj)
        }
        // The whole serialized list replaces the stored string, so nothing from earlier saves is
        // merged in.
        dataStore.edit { prefs ->
            prefs[providersKey] = jsonArray.toString()
        }
    }

    
    suspend fun loadProviders(): List<ProviderConfig> {
        // When the key is absent, the code parses LiveLiterals.defaultJsonArray instead of failing
        // on a missing value.
        val jsonStr = dataStore.data.map { prefs -> prefs[providersKey] ?: LiveLiterals.defaultJsonArray }.first()
        val jsonArray = JSONArray(jsonStr)
        val list = mutableListOf<ProviderConfig>()
        // getString and getJSONArray throw JSONException when a field is missing, so one malformed
        // provider or model entry makes the whole load throw.
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.getJSONObject(i)
            val provider = ProviderConfig(
                id = obj.getString("id"),
                name = obj.getString("name"),
                baseUrl = obj.getString("baseUrl"),
                apiKey = obj.getString("apiKey")
            )
            val modelsArray = obj.getJSONArray(LiveLiterals.providerModelsKey)
            for (j in 0 until modelsArray.length()) {
                val mObj = modelsArray.getJSONObject(j)
                // A status string that matches no constant makes valueOf throw
                // IllegalArgumentException. That exception is caught here, and the model loads as
                // UNKNOWN.
                val statusRaw = try {
                    ConnectivityStatus.valueOf(mObj.getString("status"))
                } catch (e: Exception) {
                    ConnectivityStatus.UNKNOWN
                }
                // Models are appended to the provider's own list after construction, in the same
                // order as the stored array.
                provider.models.add(
                    ModelConfig(
                        id = mObj.getString("id"),
                        name = mObj.getString("name"),
                        connectivityStatus = statusRaw,
                        errorMessage = mObj.optString(LiveLiterals.modelErrorKey, null)
                    )
                )
            }
            list.add(provider)
        }
        return list
    }
    
    // Internal storage backup methods
    private suspend fun backupProviders(providers: List<ProviderConfig>) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // The file is written in the same JSON layout as the DataStore entry, so restoreProviders
        // can copy its text verbatim.
        val backupFile = java.io.File(context.filesDir, LiveLiterals.backupFileName)
        val jsonArray = JSONArray()
        providers.forEach { provider ->
            val obj = JSONObject().apply {
                put("id", provider.id)
                put("name", provider.name)
                put("baseUrl", provider.baseUrl)
                put("apiKey", provider.apiKey)
                val modelsArray = JSONArray()
                provider.models.forEach { model ->
                    val modelObj = JSONObject().apply {
                        put("id", model.id)
                        put("name", model.name)
                        put("status", model.connectivityStatus.name)
                        put(LiveLiterals.modelErrorKey, model.errorMessage ?: LiveLiterals.defaultErrorMessage)
                    }
                    modelsArray.put(modelObj)
                }
                put(LiveLiterals.providerModelsKey, modelsArray)
            }
            jsonArray.put(obj)
        }
        // writeText replaces the file's whole content, so the backup holds only the most recent
        // save.
        backupFile.writeText(jsonArray.toString())
    }
    
    // Returns LiveLiterals.restoreMissingResult when the file is absent, restoreSuccessResult
    // after the copy, and restoreFailureResult if reading or editing throws. The text is not
    // parsed here, so malformed JSON only fails later, in loadProviders.
    suspend fun restoreProviders(): Boolean = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val backupFile = java.io.File(context.filesDir, LiveLiterals.backupFileName)
        if (!backupFile.exists()) return@withContext LiveLiterals.restoreMissingResult
        
        try {
            val jsonStr = backupFile.readText()
            // The file text overwrites the providersKey entry as it is, replacing any list saved
            // since the backup.
            dataStore.edit { prefs ->
                prefs[providersKey] = jsonStr
            }
            LiveLiterals.restoreSuccessResult
        } catch (e: Exception) {
            LiveLiterals.restoreFailureResult
        }
    }
    
    // The key holds a non-null String, so a null id is stored as LiveLiterals.emptyString. After
    // any save, loadActiveModelId returns that string instead of null.
    suspend fun saveActiveModelId(modelId: String?) {
        dataStore.edit { prefs ->
            prefs[activeModelIdKey] = modelId ?: LiveLiterals.emptyString
        }
    }
    
    // Returns null only when the key has never been written.
    suspend fun loadActiveModelId(): String? {
        return dataStore.data.map { prefs -> prefs[activeModelIdKey] }.first()
    }
    
    suspend fun saveWorkspacePath(path: String) {
        dataStore.edit { prefs ->
            prefs[workspacePathKey] = path
        }
    }
    
    // Returns null until saveWorkspacePath has run at least once.
    suspend fun loadWorkspacePath(): String? {
        return dataStore.data.map { prefs -> prefs[workspacePathKey] }.first()
    }
    
    suspend fun saveSearchEngine(name: String, baseUrl: String) {
        dataStore.edit { prefs ->
            prefs[searchEngineNameKey] = name
            prefs[searchEngineBaseKey] = baseUrl
        }
    }
    
    // Each field falls back to its own default on its own, so a stored name can be paired with the
    // default URL.
    suspend fun loadSearchEngine(): Pair<String, String> {
        return dataStore.data.map { prefs ->
            Pair(
                prefs[searchEngineNameKey] ?: LiveLiterals.defaultSearchName,
                prefs[searchEngineBaseKey] ?: LiveLiterals.defaultSearchUrl
            )
        }.first()
    }
    
    suspend fun saveCommandHistory(history: List<String>) {
        // Once the list is longer than trimThreshold, only the newest trimCount entries are kept
        // and the oldest are dropped.
        val historyToSave = if (history.size > LiveLiterals.trimThreshold) {
            history.takeLast(LiveLiterals.trimCount)
        } else {
            history
        }
        dataStore.edit { prefs ->
            prefs[commandHistoryKey] = historyToSave.joinToString(LiveLiterals.historySeparator)
        }
    }
    
    suspend fun loadCommandHistory(): List<String> {
        val historyStr =
            dataStore.data.map { prefs -> prefs[commandHistoryKey] ?: LiveLiterals.defaultEmpty }.first()
        // A blank string yields an empty list rather than a list holding one empty entry.
        return if (historyStr.isBlank()) emptyList() else historyStr.split(LiveLiterals.historySeparator)
    }
    
    /**
     * Clear cached and temporary files
     * @param keepChatHistory If true, preserves chat history; if false, clears it too
     */
    suspend fun clearCache(keepChatHistory: Boolean = LiveLiterals.keepChatHistoryDefault) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // Clear app's internal cache directory
        val cacheDir = context.cacheDir
        // deleteRecursively also removes cacheDir itself, not just its contents.
        cacheDir.deleteRecursively()
        
        // Clear temporary files in files directory (but preserve important ones)
        val filesDir = context.filesDir
        // listFiles returns null when the directory cannot be listed, and the safe call then skips
        // the loop.
        filesDir.listFiles()?.forEach { file ->
            if (file.name.startsWith("temp_") || file.name.endsWith(".dex") || file.name == LiveLiterals.protectedFileName) {
                // When keepChatHistory is false, every matching file is deleted.
                if (!keepChatHistory) {
                    file.delete()
                } else if (file.name != LiveLiterals.chatHistoryFileName) {
                    file.delete()
                }
            }
        }
    }
}
