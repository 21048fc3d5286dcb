package com.example.aiagent

import android.content.Context
import java.io.File

/**
 * Each preset gives a name, a base URL and one default model. The API key always starts empty.
 */
private val defaultPresets = listOf(
    ProviderPreset("OpenAI", "https://api.openai.com/v1", "gpt-4o-mini"),
    ProviderPreset("Anthropic", "https://api.anthropic.com/v1", "claude-3-5-haiku-latest"),
    ProviderPreset("DeepSeek", "https://api.deepseek.com/v1", "deepseek-chat"),
)

/**
 * When no providers are saved, saves one provider per preset, each with its default model; then
 * copies the saved list into the workspace's providers folder, which is what MainActivity checks
 * before calling this again.
 */
suspend fun createDefaultProviders(context: Context) {
    val dataStoreManager = DataStoreManager(context)
    // A saved list, even with one provider, is left as it is. The copy below runs either way.
    if (dataStoreManager.loadProviders().isEmpty()) dataStoreManager.saveProviders(defaultPresets.map { preset ->
        ProviderConfig(
            name = preset.name,
            baseUrl = preset.baseUrl,
            apiKey = "",
            models = mutableListOf(ModelConfig(name = preset.defaultModel)),
        )
    })
    // The same path MainActivity settles on: the saved one when absolute, else the default.
    val workspacePath = dataStoreManager.loadWorkspacePath()?.takeIf { File(it).isAbsolute }
        ?: "/storage/emulated/0/Download/Workspace/"
    // If the folder cannot be made, the copy is skipped without any error.
    val providerDir = File(workspacePath, "providers")
    // saveProviders writes the backup file with the same list each time it saves.
    if (providerDir.isDirectory || providerDir.mkdirs()) {
        // copyTo throws NoSuchFileException when the backup file does not exist. overwrite = true
        // replaces an earlier copy.
        File(context.filesDir, LiveLiterals.backupFileName).copyTo(File(providerDir, "default_providers.json"), overwrite = true)
    }
}
