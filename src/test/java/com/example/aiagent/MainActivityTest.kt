/*
 * Covers what MainActivity does at start: defaults on a fresh install, providers surviving a
 * restart or an empty providers folder, the offer to create a workspace without storage access,
 * and the crash handler. Saved providers are read back through DataStoreManager. The companion
 * installs a recording default handler before any activity starts, so the app's handler finds it
 * as the one to hand on to.
 */
package com.example.aiagent

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Uses a new DataStoreManager on each call and blocks until the providers load.
     */
    private fun savedProviders() = runBlocking { DataStoreManager(appContext).loadProviders() }

    @Test
    fun freshInstallCreatesDefaultProvidersOpensTheWorkspaceAndShowsTheTabs() {
        val workspace = freshInstall("start")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForTag("chat_input")
            listOf("Chat", "Workspace", "Logs", "Settings").forEach { compose.onNodeWithText(it).assertExists() }
            // A fresh install saves these three defaults in this order and writes a .json file
            // into the workspace's providers folder.
            assertEquals(listOf("OpenAI", "Anthropic", "DeepSeek"), savedProviders().map { it.name })
            assertTrue(File(workspace, "providers").listFiles()!!.any { it.extension == "json" })
            compose.onNodeWithTag("chat_model").assertExists()
            compose.onNodeWithText("OpenAI / gpt-4o-mini").assertExists()
        }
    }

    @Test
    fun providersSavedAfterTheFirstStartSurviveARestart() {
        freshInstall("restart")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForTag("chat_input")
            // Only the first provider is kept and renamed, then written straight to the store.
            // After recreate, both the label and the store must show it rather than the defaults.
            val edited = savedProviders().take(1).onEach { it.name = "Edited" }
            runBlocking { DataStoreManager(appContext).saveProviders(edited) }
            scenario.recreate()
            compose.waitForText("Edited / gpt-4o-mini")
            assertEquals(listOf("Edited"), savedProviders().map { it.name })
        }
    }

    @Test
    fun savedProvidersSurviveAStartOnAWorkspaceWhoseProvidersFolderIsEmpty() {
        val workspace = freshInstall("empty-providers")
        runBlocking { DataStoreManager(appContext).saveProviders(listOf(provider("Edited", "http://127.0.0.1:1/v1", "key", "m"))) }
        // The folder exists but is empty while the store holds a provider. The stored one wins and
        // is written out as the folder's single file.
        File(workspace, "providers").mkdirs()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Edited / m")
            assertEquals(listOf("Edited"), savedProviders().map { it.name })
            assertTrue(File(workspace, "providers").listFiles()!!.single().readText().contains("Edited"))
        }
    }

    @Test
    fun aWorkspaceThatCannotBeOpenedOffersToCreateOne() {
        freshInstall("no-access")
        // freshInstall granted access; this denies it again.
        allFilesAccess(false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(LiveLiteralsMainActivity.titleText)
            compose.onNodeWithText(LiveLiteralsMainActivity.createWorkspaceText).performClick()
            compose.waitForTag("chat_input")
        }
    }

    @Test
    fun uncaughtExceptionsAreAppendedToTheCrashLogAndAMainThreadOneIsHandedOn() {
        freshInstall("crash")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.recreate()
            scenario.onActivity { activity ->
                val handler = Thread.getDefaultUncaughtExceptionHandler()!!
                // A failure on another thread is only logged. One on the current, main thread is
                // logged and also passed to the previous handler.
                handler.uncaughtException(Thread(), IllegalStateException("first failure"))
                handler.uncaughtException(Thread.currentThread(), IllegalStateException("second failure"))
                val log = File(activity.filesDir, "crash_log.txt").readText()
                assertEquals(listOf(1, 1), listOf("first failure", "second failure").map { Regex(it).findAll(log).count() })
                assertEquals(listOf("second failure"), handedToPlatform.map { it.message })
            }
        }
    }

    companion object {
        /** What reached the handler that was there before the app's own (on a device, it ends the process). */
        val handedToPlatform = mutableListOf<Throwable>()

        /**
         * Runs before the class's tests, so this handler is in place before the app installs its
         * own.
         */
        @BeforeClass @JvmStatic
        fun installPlatformHandler() = Thread.setDefaultUncaughtExceptionHandler { _, e -> handedToPlatform += e }
    }
}
