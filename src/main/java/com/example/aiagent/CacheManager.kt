package com.example.aiagent

import android.content.Context

/** Start-up cache: brings back the cache folder and loads the saved settings into memory. */
object CacheManager {
    /**
     * DataStoreManager.clearCache deletes the cache folder itself, so it is made again here.
     */
    fun initialize(context: Context) {
        // mkdirs returns false when the folder already exists. That is expected, so the result is
        // ignored.
        context.cacheDir.mkdirs()
    }

    /** The saved providers, the active model id ("" when none) and the saved workspace path. */
    suspend fun loadToMemory(context: Context): Triple<List<ProviderConfig>, String, String?> {
        // A new DataStoreManager is made on each call, and the three values are loaded one after
        // another.
        val dataStoreManager = DataStoreManager(context)
        return Triple(
            dataStoreManager.loadProviders(),
            dataStoreManager.loadActiveModelId().orEmpty(),
            dataStoreManager.loadWorkspacePath(),
        )
    }
}
