/*
 * Sends chat requests, model-list requests and connection tests over HTTP with OkHttp, choosing
 * between two request shapes by substrings of the base URL. chat trims the message history, builds
 * headers and a JSON body for the chosen shape, streams the body in chunks, and turns the reply,
 * an HTTP error or an exception into a plain string, calling MemoryGuard before and after.
 * fetchModels and testConnection reuse the same URL-plus-suffix and error-hint patterns, but
 * report through an empty list or a ConnectivityResult instead of text. All three run their
 * blocking calls on Dispatchers.IO. chat and fetchModels share one client, while testConnection
 * builds its own.
 */
package com.example.aiagent

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no mutable state beyond the shared client. chat and fetchModels reuse that client, so
 * their calls share OkHttp's connection pool and the 30-second connect and read timeouts;
 * testConnection uses a client of its own.
 */
object AiService {
    // 连接 + 读取都 30 秒超时
    private val client = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .build()

    /**
     * Picks the request shape for chat and testConnection: it is true only when baseUrl contains
     * the first literal and does not contain the second. Both checks are case-sensitive substring
     * tests, so a URL whose letter case differs from a literal falls into the other branch.
     */
    private fun isClaudeNativeUrl(baseUrl: String) = `LiveLiterals$MainActivityKt`.`String$arg_0$call_contains$cond$val_isClaudeNative$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() in baseUrl && `LiveLiterals$MainActivityKt`.`String$arg_0$call_contains$$this$call_not$branch$val_isClaudeNative$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() !in baseUrl

    /**
     * Returns the reply text, or on failure a prefixed error string, so callers get a String in
     * every handled case and must tell errors apart by their content. It runs on Dispatchers.IO
     * because execute() blocks the thread until the response arrives or a timeout fires.
     */
    suspend fun chat(
        baseUrl: String,
        apiKey: String,
        model: String,
        messages: List<Message>  // 带 role 的完整消息列表
    ): String = withContext(Dispatchers.IO) {
        // 发送前先尝试回收一次内存
        MemoryGuard.tryReclaim(threshold = `LiveLiterals$MainActivityKt`.`Float$arg_0$call_tryReclaim$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
        // The finally block runs after every exit from this try, including the early
        // return@withContext for HTTP errors. So forceGC follows each request, whether it
        // succeeded, failed at the HTTP level or threw.
        try {
            // Computed once and reused for the headers, the body shape, the URL suffix and the
            // response parsing, so all four agree on the same protocol.
            val isClaudeNative = isClaudeNativeUrl(baseUrl)

            // ---------- 1. 组装请求体（含角色） ----------
            val head: Map<String, String>
            // head and json are declared without values, and Kotlin's definite-assignment check
            // forces both branches of the if below to set each exactly once. recentMessages comes
            // from takeLast: a list shorter than the limit is sent whole, and an empty list yields
            // an empty messages array rather than an error. If the limit were 3 and there were 5
            // messages, messages 3, 4 and 5 would be kept in order.
            val json: JSONObject

            // 只取最近若干条消息
            val recentMessages = messages.takeLast(`LiveLiterals$MainActivityKt`.`Int$arg_0$call_takeLast$val_lastMessages$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())

            if (isClaudeNative) {
                // ---- Anthropic Claude 原生协议 ----
                head = mapOf(
                    `LiveLiterals$MainActivityKt`.`String$arg_0$call_set$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() to apiKey,
                    `LiveLiterals$MainActivityKt`.`String$arg_0$call_set_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() to `LiveLiterals$MainActivityKt`.`String$arg_1$call_set_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(),
                    `LiveLiterals$MainActivityKt`.`String$arg_0$call_set_2$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() to `LiveLiterals$MainActivityKt`.`String$arg_1$call_set_2$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                )
                // The body in this branch carries the model, one numeric field and the messages
                // array, and it has no boolean field. The header map just above sends apiKey bare
                // as the value of its first header, while the other branch puts a prefix in front
                // of it.
                json = JSONObject().apply {
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), model)
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), `LiveLiterals$MainActivityKt`.`Int$arg_1$call_put_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    // 过滤掉指定角色的消息
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_2$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), JSONArray().apply {
                        // Messages whose role equals the literal are dropped before they are
                        // serialised, so they never reach this endpoint. The filter runs after
                        // takeLast, so dropped messages still count toward the limit, and the
                        // array may hold fewer entries than the limit.
                        recentMessages.filter { it.role != `LiveLiterals$MainActivityKt`.`String$arg_1$call_EQEQ$$this$call_not$fun_$anonymous$$arg_0$call_filter$$$this$call_forEach$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() }.forEach { msg ->
                            put(JSONObject().apply {
                                // Each message becomes an object with exactly two keys, role and
                                // content, copied as they are; JSONObject escapes the text when
                                // toString runs.
                                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put$fun_$anonymous$$arg_0$call_forEach$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), msg.role)
                                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_forEach$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), msg.content)
                            })
                        }
                    })
                }
            } else {
                // ---- OpenAI 兼容协议 ----
                head = mapOf(
                    `LiveLiterals$MainActivityKt`.`String$arg_0$call_set$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() to `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_set$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() + apiKey,
                    `LiveLiterals$MainActivityKt`.`String$arg_0$call_set_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() to `LiveLiterals$MainActivityKt`.`String$arg_1$call_set_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                )
                // This branch sends apiKey after a literal prefix in the first header. It adds a
                // boolean field where the Claude branch has a number, and it keeps every recent
                // message, including those with the role the other branch filters out.
                json = JSONObject().apply {
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), model)
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), `LiveLiterals$MainActivityKt`.`Boolean$arg_1$call_put_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_2$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), JSONArray().apply {
                        recentMessages.forEach { msg ->
                            put(JSONObject().apply {
                                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put$fun_$anonymous$$arg_0$call_forEach$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), msg.role)
                                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_forEach$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), msg.content)
                            })
                        }
                    })
                }
            }

            // Serialised once, outside writeTo, so every call of writeTo encodes the same text.
            val jsonString = json.toString()
            // A hand-written RequestBody is used instead of toRequestBody. It does not override
            // contentLength, so OkHttp sees the default of -1 and sends the body without a
            // Content-Length header (chunked on HTTP/1.1).
            val requestBody = object : RequestBody() {
                override fun contentType() = `LiveLiterals$MainActivityKt`.`String$$$this$call_toMediaType$fun_contentType$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`().toMediaType()
                // Re-encodes the string and restarts offset on every call. If OkHttp writes the
                // body a second time, the same bytes go out again from the start.
                override fun writeTo(sink: BufferedSink) {
                    val bytes = jsonString.toByteArray(Charsets.UTF_8)
                    var offset = `LiveLiterals$MainActivityKt`.`Int$val_offset$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                    // 使用局部变量提高可读性
                    val chunkSize = `LiveLiterals$MainActivityKt`.`Int$val_chunkSize$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                    val flushInterval = `LiveLiterals$MainActivityKt`.`Int$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                    // Writes the bytes in slices of at most chunkSize, and min caps the last slice
                    // at what remains. For a 10-byte body and a chunk size of 4, the slices are 4,
                    // 4 and 2 bytes at offsets 0, 4 and 8, and the loop ends when offset reaches
                    // 10. An empty body skips the loop entirely.
                    while (offset < bytes.size) {
                        val toWrite = min(chunkSize, bytes.size - offset)
                        sink.write(bytes, offset, toWrite)
                        offset += toWrite
                        // The sink is flushed only when the offset after a slice leaves the
                        // literal remainder modulo flushInterval, which is the product of two
                        // literals. Offsets that step past such a value without landing on it
                        // trigger no flush, and this loop does not flush after the final slice.
                        if (offset % flushInterval == `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond$if$body$loop$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()) sink.flush()
                    }
                }
            }
            // ---------- 2. 按平台选端点并构造请求 ----------
            val url = baseUrl + if (isClaudeNative) `LiveLiterals$MainActivityKt`.`String$branch$if$arg_0$call_plus$arg_0$call_url$$$this$call_apply$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                                else `LiveLiterals$MainActivityKt`.`String$else$if$arg_0$call_plus$arg_0$call_url$$$this$call_apply$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()

            // The URL is baseUrl plus a per-protocol suffix, joined by plain concatenation with no
            // slash handling, so how baseUrl ends carries straight into the URL.
            // Request.Builder.url throws IllegalArgumentException when the result cannot be
            // parsed, and the catch block turns that into the error string.
            val request = Request.Builder().url(url).apply {
                // addHeader appends rather than replaces, in the insertion order that mapOf keeps
                // for head.
                head.forEach { (k, v) -> addHeader(k, v) }
            }.post(requestBody).build()

            // 发送阻塞式请求
            val response = client.newCall(request).execute()
            // string() reads the whole body into memory and closes it. A null body falls back to
            // the literal, so the error path and the parse path below always get a String. The
            // body is read before isSuccessful is checked, so error text is available to the hint.
            val responseBody = response.body?.string()?: `LiveLiterals$MainActivityKt`.`String$branch$when$val_body$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()

            // 请求失败时按状态码给出提示，加上前缀后作为回复返回
            if (!response.isSuccessful) {
                // Four status codes map to fixed hints. Any other code builds a hint from literal
                // text, the numeric code and a message taken from the body. runCatching covers
                // bodies that are not a JSON object: for a body of "Bad gateway" the JSONObject
                // constructor throws and getOrDefault yields the raw body. For a JSON object that
                // lacks the key, optString returns the raw body as its fallback.
                val hint = when (response.code) {
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond_1$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch_1$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond_2$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch_2$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond_3$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch_3$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                    else -> `LiveLiterals$MainActivityKt`.`String$0$str$else$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() + response.code + `LiveLiterals$MainActivityKt`.`String$2$str$else$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() +
                        runCatching { JSONObject(responseBody).optString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_optString$3$str$else$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), responseBody) }.getOrDefault(responseBody)
                }
                // HTTP errors are returned as reply text with a literal prefix instead of being
                // thrown, so callers see them where a normal answer would appear; the finally
                // block still runs.
                return@withContext `LiveLiterals$MainActivityKt`.`String$0$str$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() + hint
            }

            // Each parse chain uses get* accessors, which throw JSONException when a key or index
            // is missing or has the wrong type. The catch block then returns that exception's
            // message as text. The Claude chain goes from array to element to string, while the
            // other chain goes one level deeper through a nested object before reaching the
            // string.
            if (isClaudeNative) {
                // ---- 解析 Claude 原生响应 ----
                JSONObject(responseBody)
                    .getJSONArray(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getJSONArray$$this$call_getJSONObject$$this$call_getString$branch$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    .getJSONObject(`LiveLiterals$MainActivityKt`.`Int$arg_0$call_getJSONObject$$this$call_getString$branch$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    .getString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getString$branch$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
            } else {
                // ---- 解析 OpenAI 兼容响应 ----
                JSONObject(responseBody)
                    // 从 JSON 提取 AI 回复文本内容
                    .getJSONArray(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getJSONArray$$this$call_getJSONObject$$this$call_getJSONObject$$this$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    .getJSONObject(`LiveLiterals$MainActivityKt`.`Int$arg_0$call_getJSONObject$$this$call_getJSONObject$$this$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    .getJSONObject(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getJSONObject$$this$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    .getString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
            }
        } catch (e: Exception) {
            // 统一捕获异常，以文本形式返回错误
            `LiveLiterals$MainActivityKt`.`String$0$str$catch$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`() + e.message
        } finally {
            // 无论成功失败都强制回收一次
            MemoryGuard.forceGC()
        }
    }

    /**
     * Lists model identifiers with a GET to baseUrl plus a literal path, always sending the key
     * after a literal prefix; unlike chat, it does not consult isClaudeNativeUrl. Every failure,
     * whether HTTP, parsing or network, collapses to an empty list, so callers cannot tell an
     * error from a server that lists no models.
     */
    suspend fun fetchModels(baseUrl: String, apiKey: String): List<String> = withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder()
                .url(baseUrl + `LiveLiterals$MainActivityKt`.`String$1$str$arg_0$call_url$$this$call_addHeader$$this$call_get$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`())
                .addHeader(`LiveLiterals$MainActivityKt`.`String$arg_0$call_addHeader$$this$call_get$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_addHeader$$this$call_get$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`() + apiKey)
                .get().build()
            // Uses the shared client, so the 30-second timeouts apply here.
            val resp = client.newCall(req).execute()
            val body = resp.body?.string()?: `LiveLiterals$MainActivityKt`.`String$branch$when$val_body$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`()
            // The body has already been read and closed, so this early return leaves nothing open.
            // Next, the array under a literal key is mapped index by index, from the literal start
            // value up to data.length() exclusive, to a string field of each element. If any one
            // element lacks that field, the code throws and the catch discards the whole list.
            if (!resp.isSuccessful) return@withContext emptyList()
             // 解析模型列表，取每一项的标识
             val data = JSONObject(body).getJSONArray(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getJSONArray$val_data$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`())
             (`LiveLiterals$MainActivityKt`.`Int$$$this$call_until$$$this$call_map$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`() until data.length()).map { data.getJSONObject(it).getString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getString$fun_$anonymous$$arg_0$call_map$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`()) }
        } catch (e: Exception) { emptyList() }  // 拉取失败返回空列表
    }

    /**
     * 用独立的 client 发一个最小请求，测试"当前协议/地址/密钥/模型"这套组合能不能通。
     * 返回 ConnectivityResult.Success 或 Failure(带原因)。
     */
    suspend fun testConnection(baseUrl: String, apiKey: String, model: String): ConnectivityResult = withContext(Dispatchers.IO) {
        // 测试用独立超时设置的 client
        val testClient = OkHttpClient.Builder()
            .connectTimeout(`LiveLiterals$MainActivityKt`.`Long$arg_0$call_connectTimeout$$this$call_readTimeout$$this$call_build$val_testClient$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), TimeUnit.SECONDS)
            .readTimeout(`LiveLiterals$MainActivityKt`.`Long$arg_0$call_readTimeout$$this$call_build$val_testClient$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), TimeUnit.SECONDS)
            .build()
        // testClient is built outside this try, with its own timeouts and fresh on every call, so
        // it shares no connection pool with client. The try covers only building and sending the
        // request.
        try {
            // 最小测试体
            val body = JSONObject().apply {
                // The test body is the same for both protocols: the model, a one-element messages
                // array holding a fixed role and content, a numeric field and a boolean field.
                // Because the model is included, a wrong model name can fail the test just as a
                // wrong address or key can.
                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), model)
                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), JSONArray(listOf(JSONObject().apply {
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_put$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
                    put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
                })))
                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_2$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), `LiveLiterals$MainActivityKt`.`Int$arg_1$call_put_2$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
                put(`LiveLiterals$MainActivityKt`.`String$arg_0$call_put_3$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), `LiveLiterals$MainActivityKt`.`Boolean$arg_1$call_put_3$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
            }.toString()

            // The protocol is picked from baseUrl as chat picks it, so the test reaches the endpoint
            // and sends the key header that chat will use.
            val isClaudeNative = isClaudeNativeUrl(baseUrl)
            // The Claude suffix reuses chat's own accessor, so both reach the same path. The other
            // suffix comes from a separate literal that is not tied to chat's.
            val req = Request.Builder()
                .url(baseUrl + if (isClaudeNative) `LiveLiterals$MainActivityKt`.`String$branch$if$arg_0$call_plus$arg_0$call_url$$$this$call_apply$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`()
                               else `LiveLiterals$MainActivityKt`.`String$1$str$arg_0$call_url$$this$call_addHeader$$this$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
                .apply {
                    // The Claude branch adds the same first two headers as chat's Claude head, but
                    // not its third. The other branch sends apiKey after a literal prefix. After
                    // that, an extra fixed header is added on both paths. The body is posted
                    // through toRequestBody, which knows its length up front, unlike chat's
                    // streamed body.
                    if (isClaudeNative) {
                        addHeader(`LiveLiterals$MainActivityKt`.`String$arg_0$call_set$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), apiKey)
                        addHeader(`LiveLiterals$MainActivityKt`.`String$arg_0$call_set_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_set_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`())
                    } else {
                        addHeader(`LiveLiterals$MainActivityKt`.`String$arg_0$call_addHeader$$this$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_addHeader$$this$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() + apiKey)
                    }
                }
                .addHeader(`LiveLiterals$MainActivityKt`.`String$arg_0$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
                .post(body.toRequestBody(`LiveLiterals$MainActivityKt`.`String$$$this$call_toMediaType$arg_0$call_toRequestBody$arg_0$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`().toMediaType()))
                .build()

            // execute blocks within testClient's own timeouts, and a timeout surfaces as
            // SocketTimeoutException, which is caught below.
            val resp = testClient.newCall(req).execute()
            // The body is read even on success, which also closes it. Its content is then ignored,
            // and only isSuccessful (a 2xx code) decides the result.
            val raw = resp.body?.string()?: `LiveLiterals$MainActivityKt`.`String$branch$when$val_body$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`()
            if (resp.isSuccessful) {
                ConnectivityResult.Success
            } else {
                // 不成功 → 按 HTTP 错误码给出错误信息
                val hint = when (resp.code) {
                    // Uses the same hint scheme as chat, with its own literals: four fixed codes,
                    // and otherwise the code plus a message taken from raw, falling back to raw
                    // itself.
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`()
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond_1$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch_1$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`()
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond_2$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch_2$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`()
                    `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond_3$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() -> `LiveLiterals$MainActivityKt`.`String$branch_3$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`()
                    else -> `LiveLiterals$MainActivityKt`.`String$0$str$else$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() + resp.code + `LiveLiterals$MainActivityKt`.`String$2$str$else$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() + runCatching { JSONObject(raw).optString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_optString$3$str$else$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(), raw) }.getOrDefault(raw)
                }
                // The hint is passed on without a prefix, whereas chat adds a literal in front of
                // it.
                ConnectivityResult.Failure(hint)
            }
        } catch (e: SocketTimeoutException) {
            // The catch order matters: SocketTimeoutException and UnknownHostException are both
            // Exceptions, so they must come before the generic catch to get their own fixed
            // messages. A failed DNS lookup lands in the UnknownHostException catch, and a connect
            // or read timeout lands in the SocketTimeoutException catch.
            ConnectivityResult.Failure(`LiveLiterals$MainActivityKt`.`String$arg_0$call_$init$$catch$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
        } catch (e: UnknownHostException) {
            ConnectivityResult.Failure(`LiveLiterals$MainActivityKt`.`String$arg_0$call_$init$$catch_1$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`())
        } catch (e: Exception) {
            // Any other failure, such as an unparsable URL or a refused connection, reports the
            // literal plus e.message. When the message is null, string concatenation renders it as
            // the text null.
            ConnectivityResult.Failure(`LiveLiterals$MainActivityKt`.`String$0$str$arg_0$call_$init$$catch_2$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`() + e.message)
        }
    }
}
