package com.example.aiagent

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import android.app.AppOpsManager
import android.os.Looper
import android.os.Process
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

val appContext: Context get() = ApplicationProvider.getApplicationContext()

/**
 * The compose rule with effects on a queued test dispatcher, so code after a suspension resumes on
 * the main thread as it does in the app (the default unconfined one resumes on the IO thread).
 */
@OptIn(ExperimentalTestApi::class)
fun appComposeRule() = createEmptyComposeRule(StandardTestDispatcher())

/** Grants or denies the all-files access the workspace needs on Android 11 and later. */
fun allFilesAccess(granted: Boolean) {
    // The app-op mode is set for this uid and package pair, so the uid must map to the app's
    // package.
    ShadowEnvironment.addExternalDir("sdcard")
    shadowOf(appContext.packageManager).setPackagesForUid(Process.myUid(), appContext.packageName)
    shadowOf(appContext.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), appContext.packageName,
        if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED,
    )
}

/** A fresh install whose workspace-path setting points at an empty folder under target/. */
fun freshInstall(name: String): File {
    // Access is granted before anything launches, so the workspace is usable from the first
    // screen.
    allFilesAccess(true)
    val workspace = File("target/test-workspace/$name").absoluteFile
    // Removes files left by an earlier run of the same test name.
    workspace.deleteRecursively()
    // The backup in filesDir goes too, so no earlier state carries into this install.
    File(appContext.filesDir, LiveLiterals.backupFileName).delete()
    runBlocking {
        // Clearing first leaves the workspace path as the only saved setting.
        appContext.dataStore.edit { it.clear() }
        DataStoreManager(appContext).saveWorkspacePath(workspace.path)
    }
    return workspace
}

/** Providers as Settings saves them, with the workspace's providers folder already holding a file. */
fun installProviders(workspace: File, vararg providers: ProviderConfig) {
    runBlocking { DataStoreManager(appContext).saveProviders(providers.toList()) }
    File(workspace, "providers").mkdirs()
    // A file is written so the providers folder is not empty.
    File(workspace, "providers/saved.json").writeText("[]")
}

fun provider(name: String, baseUrl: String, apiKey: String, vararg models: String) =
    ProviderConfig(name = name, baseUrl = baseUrl, apiKey = apiKey, models = models.map { ModelConfig(name = it) }.toMutableList())

/** Waits for the condition, running what was posted to the main looper (lifecycleScope work) meanwhile. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) =
    waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/**
 * Substring matching is the default; pass false to match a node's whole text.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = true) =
    waitFor { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForTag(tag: String) =
    waitFor { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
