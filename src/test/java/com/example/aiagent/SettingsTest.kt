/*
 * Runs the Settings tab end to end against an LlmStandIn server. It covers adding, fetching,
 * testing and choosing models for the chat; a failed test's message and deletions across restarts;
 * and refresh and restore from backup. It also covers the workspace path, folder picker, search
 * engine, keyboard shortcut and reset. Actions happen on screen, and results are read back through
 * saved() or the store's loaders, mostly inside waitFor because saving is asynchronous.
 */
package com.example.aiagent

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import com.example.aiagent.stubs.LlmStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = appComposeRule()
    private val standIn = LlmStandIn("key-1")
    private lateinit var baseUrl: String
    /**
     * Creates a new DataStoreManager on each access.
     */
    private val store get() = DataStoreManager(appContext)

    @Before
    fun startStandIn() {
        baseUrl = standIn.start()
    }

    @After
    fun stopStandIn() = standIn.shutdown()

    /**
     * Saves the given providers, launches, and switches to the Settings tab once the main screen
     * is up.
     */
    private fun openSettings(workspace: File, vararg providers: ProviderConfig): ActivityScenario<MainActivity> {
        installProviders(workspace, *providers)
        return ActivityScenario.launch(MainActivity::class.java).also { openTab("Settings") }
    }

    private fun openTab(name: String) {
        compose.waitForTag("chat_input")
        compose.onNodeWithText(name).performClick()
    }

    // The settings column is taller than the screen: its buttons are pressed through their click action.
    private fun click(node: SemanticsNodeInteraction) = node.performSemanticsAction(SemanticsActions.OnClick)

    private fun saved() = runBlocking { store.loadProviders() }

    @Test
    fun aProviderAndItsModelsAreAddedFetchedTestedAndChosenForTheChat() {
        openSettings(freshInstall("settings-add")).use {
            // The new provider's card is expanded before its name, base URL and key are filled in.
            click(compose.onNodeWithText("Add provider"))
            compose.waitForTag("provider_expand")
            click(compose.onNodeWithTag("provider_expand"))
            compose.onNodeWithTag("provider_name").performTextReplacement("Local")
            compose.onNodeWithTag("provider_base_url").performTextReplacement(baseUrl)
            compose.onNodeWithTag("provider_api_key").performTextReplacement("key-1")
            click(compose.onNodeWithText("Save provider"))
            click(compose.onNodeWithText("Add model"))
            compose.onNodeWithTag("new_model_name").performTextReplacement("stand-in-chat")
            compose.onNodeWithText("Add").performClick()
            // Waits until the single model is stored, then keeps its id to check that it survives
            // the fetch.
            compose.waitFor { saved().singleOrNull()?.models?.size == 1 }
            val firstId = saved().single().models.single().id

            click(compose.onNodeWithText("Fetch models"))
            // Waits for both the two rows on screen and the two stored models.
            compose.waitFor { compose.onAllNodesWithTag("model_name_input").fetchSemanticsNodes().size == 2 && saved().single().models.size == 2 }
            val models = saved().single().models
            assertEquals(listOf("stand-in-chat", "stand-in-reasoner"), models.map { it.name })
            // The model added by hand keeps its id after the fetch, and the fetched one follows
            // it.
            assertEquals(firstId, models[0].id)

            // Testing the first model with the right key stores SUCCESS. The second model is then
            // made the default, which sets the active model id.
            click(compose.onAllNodesWithTag("model_test")[0])
            compose.waitFor { saved().single().models[0].connectivityStatus == ConnectivityStatus.SUCCESS }
            click(compose.onAllNodesWithTag("model_default")[1])
            compose.waitFor { runBlocking { store.loadActiveModelId() } == models[1].id }

            compose.onNodeWithText("Chat").performClick()
            compose.onNodeWithTag("chat_input").performTextReplacement("which model?")
            compose.onNodeWithTag("chat_send").performClick()
            // The server's reply begins with the answering model's name in brackets, so this shows
            // the chat used the default chosen above.
            compose.waitForText("[stand-in-reasoner]")
        }
    }

    @Test
    fun aFailedTestShowsItsMessageAndDeletionsSurviveARestart() {
        val workspace = freshInstall("settings-delete")
        openSettings(workspace, provider("Local", baseUrl, "bad-key", "stand-in-chat", "stand-in-reasoner")).use { scenario ->
            click(compose.onAllNodesWithTag("model_test")[0])
            // The exact match requires the message shown to be the whole 401 text.
            compose.waitForText("API Key 无效或已过期 (401)", substring = false)
            // Deletes the second model, confirming in the dialog. The screen and the store must
            // both drop to one model.
            click(compose.onAllNodesWithText("Delete model")[1])
            compose.onNodeWithText("Delete").performClick()
            compose.waitFor { compose.onAllNodesWithTag("model_name_input").fetchSemanticsNodes().size == 1 && saved().single().models.size == 1 }

            // After a restart the failure message is still shown and only the first model remains.
            scenario.recreate()
            openTab("Settings")
            compose.waitForText("API Key 无效或已过期 (401)", substring = false)
            assertEquals(listOf("stand-in-chat"), saved().single().models.map { it.name })

            click(compose.onNodeWithTag("provider_expand"))
            click(compose.onNodeWithText("Delete provider"))
            compose.onNodeWithText("Delete").performClick()
            // Deleting the provider empties the store, and no row for it comes back after another
            // restart.
            compose.waitFor { saved().isEmpty() }
            scenario.recreate()
            openTab("Settings")
            assertTrue(compose.onAllNodesWithText("Local").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun refreshReadsTheStoreAndRestoreBringsBackTheProvidersSavedLast() {
        openSettings(freshInstall("settings-restore"), provider("Local", baseUrl, "key-1", "stand-in-chat")).use {
            compose.waitForText("Local")
            // Removes the providers from the store without the screen knowing. Refresh must then
            // show none, and Restore backup brings back the list saved by installProviders, with a
            // toast.
            runBlocking { appContext.dataStore.edit { it.remove(providersKey) } }
            click(compose.onNodeWithText("Refresh"))
            compose.waitFor { compose.onAllNodesWithText("Local").fetchSemanticsNodes().isEmpty() }
            click(compose.onNodeWithText("Restore backup"))
            compose.waitForText("Local")
            assertEquals("Providers restored from backup", ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("Local"), saved().map { it.name })
        }
    }

    @Test
    fun workspacePathPickedFolderSearchEngineKeyboardSettingsAndReset() {
        val workspace = freshInstall("settings-paths")
        // A sibling of the workspace, emptied and recreated so it holds only elsewhere.txt.
        val other = File(workspace.parentFile, "settings-paths-other").apply { deleteRecursively(); mkdirs() }
        File(other, "elsewhere.txt").writeText("x")
        openSettings(workspace, provider("Local", baseUrl, "key-1", "stand-in-chat")).use { scenario ->
            compose.onNodeWithTag("workspace_path").performTextReplacement(other.path)
            click(compose.onNodeWithText("Apply"))
            compose.onNodeWithText("Workspace").performClick()
            compose.waitForText("📄 elsewhere.txt")
            assertEquals(other.path, runBlocking { store.loadWorkspacePath() })

            compose.onNodeWithText("Settings").performClick()
            compose.onNodeWithTag("search_name").performTextReplacement("Local search")
            compose.onNodeWithTag("search_url").performTextReplacement("https://search.example/find")
            click(compose.onNodeWithText("Save"))
            compose.waitFor { runBlocking { store.loadSearchEngine() } == ("Local search" to "https://search.example/find") }
            compose.onNodeWithText("Chat").performClick()
            // With search turned on, the last message sent holds the saved search URL with the
            // typed text as its q parameter. takeRequest returns the chat request, the first this
            // server received in the test.
            compose.onNodeWithTag("chat_search").performClick()
            compose.onNodeWithTag("chat_input").performTextReplacement("cats")
            compose.onNodeWithTag("chat_send").performClick()
            compose.waitForText("user said:")
            val sent = JSONObject(standIn.takeRequest().body.readUtf8()).getJSONArray("messages")
            assertTrue(sent.toString(), sent.getJSONObject(sent.length() - 1).getString("content").contains("https://search.example/find?q=cats"))

            compose.onNodeWithText("Settings").performClick()
            click(compose.onNodeWithText("Keyboard settings"))
            // Keyboard settings starts the system input-method settings screen.
            assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(appContext as android.app.Application).nextStartedActivity.action)

            // The folder that a picked tree URI for primary:Picked should resolve to, under the
            // external storage directory.
            val picked = File(Environment.getExternalStorageDirectory(), "Picked").apply { mkdirs() }
            click(compose.onNodeWithText("Pick folder"))
            scenario.onActivity { activity ->
                val request = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
                val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Picked")
                activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(tree))
            }
            compose.waitFor { runBlocking { store.loadWorkspacePath() } == picked.path }

            openTab("Settings")
            // Reset must bring the main screen back in a new activity instance, checked against
            // the instance captured before.
            var before: MainActivity? = null
            scenario.onActivity { before = it }
            click(compose.onNodeWithText("Reset"))
            compose.waitForTag("chat_input")
            scenario.onActivity { assertNotSame(before, it) }
        }
    }
}
