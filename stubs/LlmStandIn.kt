// Stand-in for the LLM providers' servers, which can't be reached here: a local HTTP server on
// 127.0.0.1 that answers the OpenAI-compatible chat endpoint, the Anthropic messages endpoint and
// the model list, in the shapes AiService parses. Replies are computed from each request; a wrong
// API key gets 401. Used by the tests and the README start.
package com.example.aiagent.stubs

import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LlmStandIn(private val apiKey: String) {
    /** The models the stand-in serves. */
    val models = listOf("stand-in-chat", "stand-in-reasoner")

    private val server = MockWebServer()

    /** Starts on 127.0.0.1 and returns the base URL for an OpenAI-compatible provider. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                try { answer(request) } catch (e: JSONException) { error(400, "invalid request body: ${e.message}") }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return baseUrl("/v1")
    }

    /** A base URL under this server, e.g. "/anthropic/v1" for an Anthropic-style provider. */
    fun baseUrl(path: String): String = "http://127.0.0.1:${server.port}${path.trimEnd('/')}"

    /** The next request the server received, in order. */
    fun takeRequest(): RecordedRequest = server.takeRequest()

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.path.orEmpty().substringBefore('?')
        return when {
            request.method == "GET" && path.endsWith("/models") ->
                if (bearerOk(request)) json(200, modelList()) else unauthorized()
            request.method == "POST" && path.endsWith("/chat/completions") -> {
                // A "stream" flag in the body is ignored: the reply is always one JSON object,
                // unlike the real chat endpoints, which answer with server-sent events when
                // streaming is asked for.
                val body = JSONObject(request.body.clone().readUtf8())
                when {
                    !bearerOk(request) -> unauthorized()
                    body.getString("model") !in models -> unknownModel(body)
                    else -> json(200, openAiReply(body))
                }
            }
            request.method == "POST" && path.endsWith("/messages") -> {
                val body = JSONObject(request.body.clone().readUtf8())
                when {
                    request.getHeader("x-api-key") != apiKey -> unauthorized()
                    request.getHeader("anthropic-version") == null -> error(400, "anthropic-version header is required")
                    body.getString("model") !in models -> unknownModel(body)
                    else -> json(200, anthropicReply(body))
                }
            }
            else -> error(404, "no route for ${request.method} $path")
        }
    }

    private fun bearerOk(request: RecordedRequest) = request.getHeader("Authorization") == "Bearer $apiKey"

    /** The reply text: which model answered, how many messages came, and the last one echoed. */
    private fun replyText(model: String, messages: JSONArray): String {
        val last = messages.getJSONObject(messages.length() - 1)
        return "[$model] ${messages.length()} message(s); ${last.getString("role")} said: ${last.getString("content")}"
    }

    private fun openAiReply(body: JSONObject): JSONObject {
        val model = body.getString("model")
        val message = JSONObject().put("role", "assistant").put("content", replyText(model, body.getJSONArray("messages")))
        // Unlike the real APIs, replies carry no id or usage fields.
        return JSONObject()
            .put("object", "chat.completion")
            .put("model", model)
            .put("choices", JSONArray().put(JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop")))
    }

    private fun anthropicReply(body: JSONObject): JSONObject {
        val model = body.getString("model")
        return JSONObject()
            .put("type", "message")
            .put("role", "assistant")
            .put("model", model)
            .put("content", JSONArray().put(JSONObject().put("type", "text").put("text", replyText(model, body.getJSONArray("messages")))))
            .put("stop_reason", "end_turn")
    }

    private fun modelList(): JSONObject {
        val data = JSONArray()
        models.forEach { data.put(JSONObject().put("id", it).put("object", "model")) }
        return JSONObject().put("object", "list").put("data", data)
    }

    private fun unauthorized() = error(401, "invalid api key")

    private fun unknownModel(body: JSONObject) = error(404, "model ${body.getString("model")} not found")

    private fun error(code: Int, message: String) =
        json(code, JSONObject().put("error", JSONObject().put("message", message)))

    private fun json(code: Int, body: JSONObject) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(body.toString())
}
