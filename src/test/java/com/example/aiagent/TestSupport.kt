package com.example.aiagent

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import android.app.AppOpsManager
import android.os.Process
import org.robolectric.Shadows.shadowOf

val appContext: Context get() = ApplicationProvider.getApplicationContext()

/** Grants or denies the all-files access the workspace needs on Android 11 and later. */
fun allFilesAccess(granted: Boolean) = shadowOf(appContext.getSystemService(AppOpsManager::class.java)).setMode(
    AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), appContext.packageName,
    if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED,
)

/** A fresh install whose workspace-path setting points at an empty folder under target/. */
fun freshInstall(name: String): File {
    allFilesAccess(true)
    val workspace = File("target/test-workspace/$name").absoluteFile
    workspace.deleteRecursively()
    File(appContext.filesDir, LiveLiterals.backupFileName).delete()
    runBlocking {
        appContext.dataStore.edit { it.clear() }
        DataStoreManager(appContext).saveWorkspacePath(workspace.path)
    }
    return workspace
}

/** Providers as Settings saves them, with the workspace's providers folder already holding a file. */
fun installProviders(workspace: File, vararg providers: ProviderConfig) {
    runBlocking { DataStoreManager(appContext).saveProviders(providers.toList()) }
    File(workspace, "providers").mkdirs()
    File(workspace, "providers/saved.json").writeText("[]")
}

fun provider(name: String, baseUrl: String, apiKey: String, vararg models: String) =
    ProviderConfig(name = name, baseUrl = baseUrl, apiKey = apiKey, models = models.map { ModelConfig(name = it) }.toMutableList())

fun ComposeTestRule.waitForText(text: String, substring: Boolean = true) =
    waitUntil(15_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForTag(tag: String) =
    waitUntil(15_000) { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
