package com.example.aiagent

import com.example.aiagent.stubs.LlmStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiServiceTest {
    private val standIn = LlmStandIn("key-1")
    private val baseUrl = standIn.start()
    /**
     * One system and one user message, so the reply's count shows which were forwarded: 2 on the
     * OpenAI-compatible route, 1 on the Anthropic one.
     */
    private val history = listOf(Message("system", "be brief"), Message("user", "hi"))

    @After
    fun stop() = standIn.shutdown()

    @Test
    fun anOpenAiCompatibleBaseUrlSendsABearerChatCompletion() = runBlocking {
        val reply = AiService.chat(baseUrl, "key-1", "stand-in-chat", history)
        assertEquals("[stand-in-chat] 2 message(s); user said: hi", reply)
        val request = standIn.takeRequest()
        assertEquals("/v1/chat/completions", request.path)
        assertEquals("Bearer key-1", request.getHeader("Authorization"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals(false, body.getBoolean("stream"))
        assertEquals("system", body.getJSONArray("messages").getJSONObject(0).getString("role"))
    }

    @Test
    fun anAnthropicBaseUrlSendsAMessagesRequestWithoutSystemMessages() = runBlocking {
        // A base URL path naming anthropic selects the messages endpoint, authenticated by
        // x-api-key and anthropic-version headers instead of a Bearer token.
        val reply = AiService.chat(standIn.baseUrl("/anthropic/v1"), "key-1", "stand-in-chat", history)
        assertEquals("[stand-in-chat] 1 message(s); user said: hi", reply)
        val request = standIn.takeRequest()
        assertEquals("/anthropic/v1/messages", request.path)
        assertEquals("key-1", request.getHeader("x-api-key"))
        assertTrue(request.getHeader("anthropic-version")!!.isNotEmpty())
        assertTrue(JSONObject(request.body.readUtf8()).getInt("max_tokens") > 0)
    }

    @Test
    fun aBaseUrlNamingBothProtocolsUsesTheOpenAiCompatibleOne() = runBlocking {
        AiService.chat(standIn.baseUrl("/anthropic/openai/v1"), "key-1", "stand-in-chat", history)
        assertEquals("/anthropic/openai/v1/chat/completions", standIn.takeRequest().path)
    }

    @Test
    fun httpErrorsComeBackAsHints() = runBlocking {
        // chat returns the hint as its reply instead of throwing; the 401 comes from the key, the
        // 404 from the unknown model name.
        assertEquals("请求失败：API Key 无效或已过期 (401)", AiService.chat(baseUrl, "bad", "stand-in-chat", history))
        assertEquals("请求失败：接口地址或模型不存在 (404)", AiService.chat(baseUrl, "key-1", "no-such-model", history))
    }

    @Test
    fun modelListAndConnectionTest() = runBlocking {
        assertEquals(standIn.models, AiService.fetchModels(baseUrl, "key-1"))
        // A rejected key yields an empty list, not an error.
        assertEquals(emptyList<String>(), AiService.fetchModels(baseUrl, "bad"))
        assertEquals(ConnectivityResult.Success, AiService.testConnection(baseUrl, "key-1", "stand-in-chat"))
        // The failure carries the same hint as chat, without chat's leading prefix.
        assertEquals(ConnectivityResult.Failure("API Key 无效或已过期 (401)"), AiService.testConnection(baseUrl, "bad", "stand-in-chat"))
    }

    @Test
    fun aConnectionTestOnAnAnthropicBaseUrlUsesTheMessagesEndpointAsChatDoes() = runBlocking {
        assertEquals(ConnectivityResult.Success, AiService.testConnection(standIn.baseUrl("/anthropic/v1"), "key-1", "stand-in-chat"))
        val request = standIn.takeRequest()
        assertEquals("/anthropic/v1/messages", request.path)
        assertEquals("key-1", request.getHeader("x-api-key"))
    }
}
