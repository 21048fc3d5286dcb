package com.example.aiagent

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.example.aiagent.stubs.LlmStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule
    val compose = appComposeRule()
    private val standIn = LlmStandIn("key-1")
    private lateinit var baseUrl: String

    @Before
    fun startStandIn() {
        baseUrl = standIn.start()
    }

    @After
    fun stopStandIn() = standIn.shutdown()

    /**
     * Providers are stored before the activity starts, so it loads them at launch; waiting for
     * chat_input means the UI is ready for typing.
     */
    private fun launchWith(vararg providers: ProviderConfig): ActivityScenario<MainActivity> {
        installProviders(freshInstall("chat"), *providers)
        return ActivityScenario.launch(MainActivity::class.java).also { compose.waitForTag("chat_input") }
    }

    private fun send(text: String) {
        compose.onNodeWithTag("chat_input").performTextReplacement(text)
        compose.onNodeWithTag("chat_send").performClick()
    }

    /**
     * Returns the content of the last message in the next recorded request, i.e. the turn just
     * sent.
     */
    private fun lastRequestContent() =
        JSONObject(standIn.takeRequest().body.readUtf8()).getJSONArray("messages").let { it.getJSONObject(it.length() - 1).getString("content") }

    @Test
    fun theReplyOfTheActiveModelIsShownForBothProtocols() {
        launchWith(
            provider("Local", baseUrl, "key-1", "stand-in-chat"),
            provider("Claude", standIn.baseUrl("/anthropic/v1"), "key-1", "stand-in-reasoner"),
        ).use {
            send("hello there")
            // The first provider's model answers, so it is the active one on this fresh install.
            compose.waitForText("[stand-in-chat] 2 message(s); user said: hello there")
            assertEquals("/v1/chat/completions", standIn.takeRequest().path)

            compose.onNodeWithTag("chat_model").performClick()
            compose.onNodeWithText("Claude / stand-in-reasoner").performClick()
            compose.waitForText("Claude / stand-in-reasoner")
            send("and now?")
            // Three messages on the Anthropic route show that the earlier exchange is sent along
            // after switching models.
            compose.waitForText("[stand-in-reasoner] 3 message(s); user said: and now?")
            assertEquals("/anthropic/v1/messages", standIn.takeRequest().path)
            // The choice is persisted: the stored active model id equals the id of the Claude
            // provider's only model.
            val claudeModel = runBlocking { DataStoreManager(appContext).loadProviders() }[1].models[0]
            assertEquals(claudeModel.id, runBlocking { DataStoreManager(appContext).loadActiveModelId() })
        }
    }

    @Test
    fun aWrongApiKeyComesBackAsTheHintInTheReply() {
        launchWith(provider("Local", baseUrl, "wrong-key", "stand-in-chat")).use {
            send("hello")
            // With substring = false the whole reply must be exactly the hint.
            compose.waitForText("请求失败：API Key 无效或已过期 (401)", substring = false)
        }
    }

    @Test
    fun searchModeSendsTheSearchUrlBuiltFromTheQuery() {
        launchWith(provider("Local", baseUrl, "key-1", "stand-in-chat")).use {
            compose.onNodeWithTag("chat_search").performClick()
            send("kotlin coroutines")
            compose.waitForText("user said:")
            val content = lastRequestContent()
            // The query is form-encoded with + inside the search URL, and the message still ends
            // with the raw query.
            assertTrue(content, content.contains("https://quark.sm.cn/s?q=kotlin+coroutines"))
            assertTrue(content, content.endsWith("kotlin coroutines"))
        }
    }

    @Test
    fun trimDropsTheOldestMessagesAndClearEmptiesTheHistory() {
        launchWith(provider("Local", baseUrl, "key-1", "stand-in-chat")).use {
            (1..6).forEach { round ->
                send("round $round")
                compose.waitForText("user said: round $round")
            }
            // 历史 opens the history menu; after 删除较早消息 the test expects only the round 6 reply to
            // remain.
            compose.onNodeWithText("历史").performClick()
            compose.onNodeWithText("删除较早消息").performClick()
            compose.waitFor { compose.onAllNodesWithText("user said:", substring = true).fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText("user said: round 6", substring = true).assertExists()
            compose.onNodeWithText("历史").performClick()
            // 清空全部 then removes every reply.
            compose.onNodeWithText("清空全部").performClick()
            compose.waitFor { compose.onAllNodesWithText("user said:", substring = true).fetchSemanticsNodes().isEmpty() }
        }
    }
}
