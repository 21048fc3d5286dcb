/*
 * Supplies constant values through zero-argument functions and plain vals, grouped under comments
 * naming the class or handler that reads them. No member keeps state, so every call returns the
 * same value. Many values exist as several separate copies, here and in LiveLiterals: status codes
 * with their messages, header names, the "providers" key, the search texts and the newline
 * separator. Nothing ties the copies together, so a change must be repeated in each copy meant to
 * stay equal. The second object, LiveLiteralsMainActivityKt, serves the chat screen and the file
 * screen's up entry the same way, with underscores in its names where the first object has dollar
 * signs.
 */
package com.example.aiagent

/**
 * Literal holder read by the app's classes: each member gives the value its caller needs (protocol
 * keys and headers, format offsets, DataStore key names, UI text). The nested name
 * LiveLiterals.MainActivityKt points at this object, since both map to one JVM class name.
 */
object `LiveLiterals$MainActivityKt` {
    // AiService
    fun `Boolean$arg_1$call_put_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Boolean = false
    /**
     * The testConnection members supply the keys "model", "messages", "max_tokens" and "stream",
     * plus the values 1, false, "user" and "hi". Each is its own copy, separate from the chat
     * members that use the same key texts.
     */
    fun `Boolean$arg_1$call_put_3$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Boolean = false
    /**
     * 0.8f is a fraction. MemoryGuard's tryReclaim default is also 0.8f, held in a separate
     * member.
     */
    fun `Float$arg_0$call_tryReclaim$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Float = 0.8f
    /**
     * The start value of an until range: 0 until n covers indexes 0 to n-1, so n = 0 gives no
     * indexes at all.
     */
    fun `Int$$$this$call_until$$$this$call_map$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(): Int = 0
    /**
     * With the 8192 member named beside it, 4 × 8192 = 32,768. A remainder of 0 against that means
     * an exact multiple, such as 65,536.
     */
    fun `Int$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 4
    /**
     * Index 0 picks the first object of the array read under the "choices" or "content" key
     * member.
     */
    fun `Int$arg_0$call_getJSONObject$$this$call_getJSONObject$$this$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 0
    fun `Int$arg_0$call_getJSONObject$$this$call_getString$branch$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 0
    /**
     * 20 is the count given to takeLast: from 30 messages it keeps the last 20, and from 5 it
     * keeps all 5.
     */
    fun `Int$arg_0$call_takeLast$val_lastMessages$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 20
    /**
     * The same 8192 as the chunkSize member; the two are separate copies.
     */
    fun `Int$arg_0$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 8192
    /**
     * The remainder is compared with 0, so only exact multiples match.
     */
    fun `Int$arg_1$call_EQEQ$cond$if$body$loop$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 0
    /**
     * The chat and testConnection members each hold their own copies of 401, 403, 404 and 429.
     * Each code sits beside a message that repeats it in parentheses, so change a code and its
     * message together.
     */
    fun `Int$arg_1$call_EQEQ$cond$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 401
    fun `Int$arg_1$call_EQEQ$cond$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Int = 401
    fun `Int$arg_1$call_EQEQ$cond_1$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 403
    fun `Int$arg_1$call_EQEQ$cond_1$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Int = 403
    fun `Int$arg_1$call_EQEQ$cond_2$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 404
    fun `Int$arg_1$call_EQEQ$cond_2$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Int = 404
    fun `Int$arg_1$call_EQEQ$cond_3$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 429
    fun `Int$arg_1$call_EQEQ$cond_3$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Int = 429
    /**
     * 4096 goes with the "max_tokens" key of the same chat branch; the testConnection copy of
     * max_tokens is 1.
     */
    fun `Int$arg_1$call_put_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 4096
    fun `Int$arg_1$call_put_2$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Int = 1
    /**
     * 8192 is the chunk size. Cut in chunks of this size, a 20,000-byte body would go out as 8192
     * + 8192 + 3616 bytes.
     */
    fun `Int$val_chunkSize$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 8192
    fun `Int$val_offset$fun_writeTo$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): Int = 0
    /**
     * 10L and 15L are the two timeout amounts for the test client. The values carry no unit; the
     * unit is given where they are used.
     */
    fun `Long$arg_0$call_connectTimeout$$this$call_readTimeout$$this$call_build$val_testClient$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Long = 10L
    fun `Long$arg_0$call_readTimeout$$this$call_build$val_testClient$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): Long = 15L
    /**
     * The same media type text appears twice, once for testConnection and once for the chat body,
     * each as its own copy.
     */
    fun `String$$$this$call_toMediaType$arg_0$call_toRequestBody$arg_0$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "application/json; charset=utf-8"
    fun `String$$$this$call_toMediaType$fun_contentType$class_$no_name_provided$$val_requestBody$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "application/json; charset=utf-8"
    /**
     * The prefixes here end in a full-width colon, so the detail that follows needs no space.
     */
    fun `String$0$str$arg_0$call_$init$$catch_2$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "连接失败："
    /**
     * Ends in a space, so the key can follow it directly. Three members hold this same text
     * separately.
     */
    fun `String$0$str$arg_1$call_addHeader$$this$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "Bearer "
    fun `String$0$str$arg_1$call_addHeader$$this$call_get$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(): String = "Bearer "
    fun `String$0$str$arg_1$call_set$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "Bearer "
    /**
     * Prefixes of the chat error text: one for a failed response, and one for a thrown exception.
     */
    fun `String$0$str$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "请求失败："
    fun `String$0$str$catch$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "请求异常："
    /**
     * The start of the text for codes other than 401, 403, 404 and 429. The ": " member and the
     * "error" lookup member are later pieces of the same text.
     */
    fun `String$0$str$else$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "HTTP "
    fun `String$0$str$else$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "HTTP "
    fun `String$1$str$arg_0$call_url$$this$call_addHeader$$this$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "/chat/completions"
    fun `String$1$str$arg_0$call_url$$this$call_addHeader$$this$call_get$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(): String = "/models"
    fun `String$2$str$else$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = ": "
    fun `String$2$str$else$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = ": "
    /**
     * Fixed texts for a timeout and for a host that can't be resolved; the other testConnection
     * failures use the 连接失败： prefix.
     */
    fun `String$arg_0$call_$init$$catch$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "连接超时"
    fun `String$arg_0$call_$init$$catch_1$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "无法解析服务器地址"
    /**
     * Header names used by testConnection. HTTP header names are case-insensitive, so the chat
     * members' "content-type" names the same header as "Content-Type".
     */
    fun `String$arg_0$call_addHeader$$this$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "Authorization"
    fun `String$arg_0$call_addHeader$$this$call_get$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(): String = "Authorization"
    fun `String$arg_0$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "Content-Type"
    /**
     * The two substrings tested for isClaudeNative. Kotlin's contains matches case-sensitively by
     * default, so "Anthropic" would not match "anthropic".
     */
    fun `String$arg_0$call_contains$$this$call_not$branch$val_isClaudeNative$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "openai"
    fun `String$arg_0$call_contains$cond$val_isClaudeNative$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "anthropic"
    /**
     * Key texts for reading a chat response: "choices", "message" and "content" on one path, and
     * "content" then "text" on the other.
     */
    fun `String$arg_0$call_getJSONArray$$this$call_getJSONObject$$this$call_getJSONObject$$this$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "choices"
    fun `String$arg_0$call_getJSONArray$$this$call_getJSONObject$$this$call_getString$branch$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "content"
    /**
     * The models list is read from the "data" array, and each entry's id from its "id" key.
     */
    fun `String$arg_0$call_getJSONArray$val_data$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(): String = "data"
    fun `String$arg_0$call_getJSONObject$$this$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "message"
    fun `String$arg_0$call_getString$branch$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "text"
    fun `String$arg_0$call_getString$else$if_2$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "content"
    fun `String$arg_0$call_getString$fun_$anonymous$$arg_0$call_map$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(): String = "id"
    /**
     * Read with optString, which gives a default instead of throwing when the key is missing.
     */
    fun `String$arg_0$call_optString$3$str$else$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "error"
    fun `String$arg_0$call_optString$3$str$else$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "error"
    /**
     * The key texts "model", "role", "content" and "messages" are repeated for each branch and
     * each method, and every copy is independent.
     */
    fun `String$arg_0$call_put$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "model"
    fun `String$arg_0$call_put$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "model"
    fun `String$arg_0$call_put$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "model"
    fun `String$arg_0$call_put$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "role"
    fun `String$arg_0$call_put$fun_$anonymous$$arg_0$call_forEach$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "role"
    fun `String$arg_0$call_put$fun_$anonymous$$arg_0$call_forEach$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "role"
    /**
     * In chat, max_tokens belongs to one branch and stream to the other.
     */
    fun `String$arg_0$call_put_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "max_tokens"
    fun `String$arg_0$call_put_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "stream"
    fun `String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "messages"
    fun `String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "content"
    fun `String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_forEach$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "content"
    fun `String$arg_0$call_put_1$fun_$anonymous$$arg_0$call_forEach$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "content"
    fun `String$arg_0$call_put_2$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "messages"
    fun `String$arg_0$call_put_2$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "messages"
    fun `String$arg_0$call_put_2$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "max_tokens"
    fun `String$arg_0$call_put_3$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "stream"
    /**
     * Header names for the branch that sends x-api-key. The other branch sends Authorization with
     * the "Bearer " prefix instead.
     */
    fun `String$arg_0$call_set$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "x-api-key"
    fun `String$arg_0$call_set$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "Authorization"
    fun `String$arg_0$call_set_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "anthropic-version"
    fun `String$arg_0$call_set_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "Content-Type"
    fun `String$arg_0$call_set_2$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "content-type"
    /**
     * Compared with == inside a filter; == on strings is exact and case-sensitive.
     */
    fun `String$arg_1$call_EQEQ$$this$call_not$fun_$anonymous$$arg_0$call_filter$$$this$call_forEach$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "system"
    fun `String$arg_1$call_addHeader$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "application/json"
    /**
     * The role and the text of the single test message.
     */
    fun `String$arg_1$call_put$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "user"
    fun `String$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$arg_0$call_listOf$arg_1$call_put_1$fun_$anonymous$$arg_0$call_apply$$this$call_toString$val_json$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "hi"
    /**
     * The value that goes with the anthropic-version header name.
     */
    fun `String$arg_1$call_set_1$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "2023-06-01"
    fun `String$arg_1$call_set_1$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "application/json"
    fun `String$arg_1$call_set_2$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "application/json"
    fun `String$branch$if$arg_0$call_plus$arg_0$call_url$$$this$call_apply$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "/messages"
    /**
     * Three separate empty-string members give the three methods' body fallbacks.
     */
    fun `String$branch$when$val_body$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = ""
    fun `String$branch$when$val_body$try$fun_$anonymous$$arg_1$call_withContext$fun_fetchModels$class_AiService`(): String = ""
    fun `String$branch$when$val_body$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = ""
    /**
     * The four error messages exist once for chat and once for testConnection, with identical
     * text.
     */
    fun `String$branch$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "API Key 无效或已过期 (401)"
    fun `String$branch$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "API Key 无效或已过期 (401)"
    fun `String$branch_1$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "没有访问权限 (403)"
    fun `String$branch_1$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "没有访问权限 (403)"
    fun `String$branch_2$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "接口地址或模型不存在 (404)"
    fun `String$branch_2$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "接口地址或模型不存在 (404)"
    fun `String$branch_3$when$val_errMsg$branch$if_1$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "请求过于频繁或额度不足 (429)"
    fun `String$branch_3$when$val_errorMsg$else$if$try$fun_$anonymous$$arg_1$call_withContext$fun_testConnection$class_AiService`(): String = "请求过于频繁或额度不足 (429)"
    /**
     * The same "/chat/completions" text as the testConnection path member, in a separate copy.
     */
    fun `String$else$if$arg_0$call_plus$arg_0$call_url$$$this$call_apply$$this$call_post$$this$call_build$val_request$try$fun_$anonymous$$arg_1$call_withContext$fun_chat$class_AiService`(): String = "/chat/completions"
    // AnalyzeItemClick
    fun `Boolean$arg_0$call_$set_isAnalyzing$$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = true
    /**
     * isAnalyzing is true on click and false in the launched work. That flag drives FileScreen's
     * progress bar, which shows while it is true.
     */
    fun `Boolean$arg_0$call_$set_isAnalyzing$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = false
    fun `Boolean$arg_0$call_$set_showAnalysisDialog$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = true
    fun `Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = false
    /**
     * Toast text for the analysis item.
     */
    fun `String$arg_1$call_makeText$$this$call_show$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if_1$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): String = "Анализ APK…"
    // DismissMenuAction
    fun `Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_1$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = false
    // EditItemClick
    fun `Boolean$arg_0$call_$set_showEditDialog$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = true
    /**
     * Edit item values: showEditDialog true and showMenu false, both inside the launched work.
     */
    fun `Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_1$call_DropdownMenuItem$branch$if$fun_$anonymous$$arg_5$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = false
    // FileItemClick
    fun `Boolean$arg_0$call_$set_showContentDialog$$try$fun_$anonymous$$arg_2$call_launch$else$if$fun_$anonymous$$arg_6$call_combinedClickable$$$this$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = true
    /**
     * Prefix of the read-error toast; the error text follows it.
     */
    fun `String$0$str$arg_1$call_makeText$$this$call_show$catch$fun_$anonymous$$arg_2$call_launch$else$if$fun_$anonymous$$arg_6$call_combinedClickable$$$this$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): String = "Ошибка чтения: "
    // FileManager
    fun `Boolean$arg_1$call_copyTo$branch$if$catch$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`(): Boolean = true
    fun `Boolean$arg_1$call_copyTo$branch$if$catch$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`(): Boolean = true
    fun `Boolean$arg_1$call_copyTo$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`(): Boolean = true
    fun `Boolean$arg_1$call_copyTo$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`(): Boolean = true
    /**
     * The false results belong to the catch branches of the two backup methods, and the true ones
     * to their try branches.
     */
    fun `Boolean$catch$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`(): Boolean = false
    fun `Boolean$catch$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`(): Boolean = false
    fun `Boolean$try$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`(): Boolean = true
    fun `Boolean$try$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`(): Boolean = true
    /**
     * 0.85f, above MemoryGuard's 0.7f and 0.8f members.
     */
    fun `Float$arg_0$call_tryReclaim$branch$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Float = 0.85f
    fun `Float$arg_0$call_tryReclaim$branch$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Float = 0.85f
    /**
     * With the two 1024 members, 4 gives 4 × 1024 × 1024 = 4,194,304. A zero remainder against it
     * means a multiple of 4 MB, such as 8,388,608.
     */
    fun `Int$$this$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 4
    fun `Int$$this$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 4
    /**
     * With the 1024 Int and the 1024L Long, 2 gives 2 × 1024 × 1024 = 2,097,152 bytes, the 2 МБ
     * named in the notice text.
     */
    fun `Int$$this$call_times$$this$call_times$val_maxSize$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 2
    /**
     * 8 × 1024 = 8192 for the buffer length.
     */
    fun `Int$$this$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 8
    fun `Int$$this$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 8
    fun `Int$arg_0$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 1024
    fun `Int$arg_0$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 1024
    fun `Int$arg_0$call_times$$this$call_times$val_maxSize$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 1024
    fun `Int$arg_0$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 1024
    fun `Int$arg_0$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 1024
    fun `Int$arg_0$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 1024
    fun `Int$arg_0$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 1024
    /**
     * Offset 0, the start of the buffer.
     */
    fun `Int$arg_1$call_String$arg_0$call_append$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 0
    fun `Int$arg_1$call_String$arg_0$call_append$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 0
    fun `Int$arg_1$call_String$arg_0$call_append$branch$if$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Int = 0
    fun `Long$arg_0$call_times$val_maxSize$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Long = 1024L
    fun `Long$arg_1$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Long = 0L
    fun `Long$arg_1$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Long = 0L
    fun `Long$val_totalRead$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Long = 0L
    fun `Long$val_totalRead$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): Long = 0L
    /**
     * The notice names 2 МБ; keep it in step with the 2 × 1024 × 1024 members if that limit
     * changes.
     */
    fun `String$$this$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(): String = "[Файл больше 2 МБ, показано начало]\n"
    /**
     * The backup suffix: appended to notes.txt it gives notes.txt.bak.
     */
    fun `String$1$str$arg_1$call_$init$$val_backupFile$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`(): String = ".bak"
    fun `String$1$str$arg_1$call_$init$$val_backupFile$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`(): String = ".bak"
    /**
     * A relative path that matches the last two folders of the fallback path used by
     * createDefaultProviders.
     */
    fun `String$arg_1$call_$init$$branch$if$val_dir$fun_$anonymous$$arg_1$call_withContext$fun_initializeWorkspace$class_FileManager`(): String = "Download/Workspace"
    // MainActivity
    fun `Boolean$arg_0$call_$set_permissionJustGranted$$branch$if$branch$if$fun_checkAndRequestPermissions$class_MainActivity`(): Boolean = true
    fun `Boolean$arg_0$call_$set_permissionJustGranted$$branch$if$branch$if$fun_onResume$class_MainActivity`(): Boolean = false
    fun `Boolean$arg_0$call_$set_permissionJustGranted$$branch$if$else$if$fun_onResume$class_MainActivity`(): Boolean = false
    fun `Boolean$arg_0$call_$set_permissionJustGranted$$branch$if_2$else$if$fun_checkAndRequestPermissions$class_MainActivity`(): Boolean = true
    /**
     * clearCache gets true from onTrimMemory and false from onLowMemory.
     */
    fun `Boolean$arg_0$call_clearCache$fun_$anonymous$$arg_2$call_launch$branch$if$fun_onTrimMemory$class_MainActivity`(): Boolean = true
    fun `Boolean$arg_0$call_clearCache$fun_$anonymous$$arg_2$call_launch$fun_onLowMemory$class_MainActivity`(): Boolean = false
    /**
     * isLoading starts as true.
     */
    fun `Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isLoading$delegate$fun_$anonymous$$arg_1$call_setContent$fun_onCreate$class_MainActivity`(): Boolean = true
    /**
     * false makes the crash dialog not cancelable, so back or an outside tap won't close it; only
     * its button does.
     */
    fun `Boolean$arg_0$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`(): Boolean = false
    fun `Boolean$cond$if$arg_0$call_MaterialTheme$fun_$anonymous$$arg_1$call_setContent$fun_onCreate$class_MainActivity`(): Boolean = true
    /**
     * These fit together with the ":" separator, the greater-than-1 check and the
     * "/storage/emulated/0/" prefix. An id "primary:Download/Workspace" splits into two parts,
     * part 1 is "Download/Workspace", and with the prefix it gives
     * "/storage/emulated/0/Download/Workspace". An id with no ":" has only one part.
     */
    fun `Int$arg_0$call_get$1$str$branch$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`(): Int = 1
    /**
     * 100 is both the request code passed to requestPermissions and the one checked in
     * onRequestPermissionsResult. Android hands that code back with the result, so the two copies
     * must stay equal.
     */
    fun `Int$arg_1$call_EQEQ$cond$cond$cond$if$fun_onRequestPermissionsResult$class_MainActivity`(): Int = 100
    fun `Int$arg_1$call_greater$cond$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`(): Int = 1
    fun `Int$arg_1$call_requestPermissions$branch$if_2$else$if$fun_checkAndRequestPermissions$class_MainActivity`(): Int = 100
    /**
     * "package:" followed by a package name forms a package URI. The catch-branch toast covers a
     * failure to open the settings screen.
     */
    fun `String$0$str$arg_0$call_parse$arg_0$call_setData$fun_$anonymous$$arg_0$call_apply$val_intent$try$branch$if$branch$if$fun_checkAndRequestPermissions$class_MainActivity`(): String = "package:"
    /**
     * The crash dialog message starts with this text and ends with the note naming crash_log.txt.
     */
    fun `String$0$str$arg_0$call_setMessage$$this$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`(): String = "应用发生错误："
    fun `String$0$str$arg_1$call_makeText$$this$call_show$branch$if$fun_$anonymous$$arg_2$call_launch$fun_refreshWorkspace$class_MainActivity`(): String = "工作区已打开："
    fun `String$0$str$branch$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`(): String = "/storage/emulated/0/"
    fun `String$0$vararg$arg_0$call_split$val_split$branch_1$if$try$fun_getPathFromUri$class_MainActivity`(): String = ":"
    /**
     * Separators written into the crash log: "\n", then "\n\n" after an entry.
     */
    fun `String$1$str$arg_0$call_appendText$try$fun_handleGlobalException$class_MainActivity`(): String = "\n"
    /**
     * Names crash_log.txt, the same name as the logFile member; the two are separate copies.
     */
    fun `String$2$str$arg_0$call_setMessage$$this$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`(): String = "\n\n日志已保存到 crash_log.txt"
    fun `String$3$str$arg_0$call_appendText$try$fun_handleGlobalException$class_MainActivity`(): String = "\n\n"
    fun `String$arg_0$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`(): String = "确定"
    fun `String$arg_0$call_setTitle$$this$call_setMessage$$this$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`(): String = "程序异常"
    fun `String$arg_1$call_$init$$val_logFile$fun_handleGlobalException$class_MainActivity`(): String = "crash_log.txt"
    fun `String$arg_1$call_makeText$$this$call_show$catch$branch$if$branch$if$fun_checkAndRequestPermissions$class_MainActivity`(): String = "无法打开权限设置，请手动授予文件访问权限"
    /**
     * Toast when the workspace can't be opened; the success toast uses the 工作区已打开： prefix instead.
     */
    fun `String$arg_1$call_makeText$$this$call_show$else$if$fun_$anonymous$$arg_2$call_launch$fun_refreshWorkspace$class_MainActivity`(): String = "无法打开工作区，请检查存储权限"
    /**
     * getPathFromUri gives an empty string from both the catch branch and the no-match branch.
     */
    fun `String$catch$fun_getPathFromUri$class_MainActivity`(): String = ""
    fun `String$else$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`(): String = ""
    // MemoryGuard
    fun `Float$arg_0$call_tryReclaim$finally$fun_withMemoryGuard$class_MemoryGuard`(): Float = 0.7f
    /**
     * Fractions between 0 and 1: 0.8f before the guarded work, 0.7f in its finally block, and 0.8f
     * as tryReclaim's default.
     */
    fun `Float$arg_0$call_tryReclaim$fun_withMemoryGuard$class_MemoryGuard`(): Float = 0.8f
    /**
     * 0f is what getMemoryUsage gives in its else branch.
     */
    fun `Float$else$if$fun_getMemoryUsage$class_MemoryGuard`(): Float = 0f
    fun `Float$param_threshold$fun_tryReclaim$class_MemoryGuard`(): Float = 0.8f
    fun `Int$$this$call_toLong$arg_1$call_greater$cond$if$fun_getMemoryUsage$class_MemoryGuard`(): Int = 0
    /**
     * Two repeats, each with a pause of 50L.
     */
    fun `Int$arg_0$call_repeat$fun_forceGC$class_MemoryGuard`(): Int = 2
    fun `Long$arg_0$call_sleep$try$fun_$anonymous$$arg_1$call_repeat$fun_forceGC$class_MemoryGuard`(): Long = 50L
    // ModelConfig
    fun `String$param_name$class_ModelConfig`(): String = "new-model"
    // OpenMenuAction
    fun `Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_4$call_combinedClickable$$$this$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`(): Boolean = true
    // ProviderConfig
    fun `String$param_apiKey$class_ProviderConfig`(): String = ""
    /**
     * The default base URL is the same as the OpenAI preset's in DefaultProviders, and the default
     * apiKey is empty, as in the presets.
     */
    fun `String$param_baseUrl$class_ProviderConfig`(): String = "https://api.openai.com/v1"
    fun `String$param_name$class_ProviderConfig`(): String = "New provider"
    // RestoreProvidersEdit
    fun `String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$try$fun_$anonymous$$arg_1$call_withContext$fun_restoreProviders$class_DataStoreManager`(): String = "providers"
    // SaveActiveModelIdEdit
    fun `String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveActiveModelId$class_DataStoreManager`(): String = "active_model_id"
    // SaveCommandHistoryEdit
    fun `String$arg_0$call_joinToString$arg_1$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveCommandHistory$class_DataStoreManager`(): String = "\n"
    /**
     * The separator and key for command history. The separator equals
     * LiveLiterals.historySeparator.
     */
    fun `String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveCommandHistory$class_DataStoreManager`(): String = "command_history"
    // SaveProvidersEdit
    fun `String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveProviders$class_DataStoreManager`(): String = "providers"
    // SaveSearchEngineEdit
    fun `String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveSearchEngine$class_DataStoreManager`(): String = "search_engine_name"
    /**
     * The search engine name and base URL are saved under two separate keys in one edit.
     */
    fun `String$arg_0$call_stringPreferencesKey$arg_0$call_set_1$fun_$anonymous$$arg_0$call_edit$fun_saveSearchEngine$class_DataStoreManager`(): String = "search_engine_base_url"
    // SaveWorkspacePathEdit
    fun `String$arg_0$call_stringPreferencesKey$arg_0$call_set$fun_$anonymous$$arg_0$call_edit$fun_saveWorkspacePath$class_DataStoreManager`(): String = "workspace_path"
    // SearchService
    fun `Char$0$vararg$arg_0$call_trimEnd$val_base$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): Char = '/'
    /**
     * Three ways to build the search address: the Google base with "&hl=zh-CN" after the query,
     * the quark base, or any other base trimmed of trailing '/' and followed by "?q=" or "&q=".
     */
    fun `String$0$str$branch$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "https://www.google.com/search?q="
    /**
     * The same text as LiveLiterals.defaultSearchUrl, in a separate copy.
     */
    fun `String$0$str$branch_1$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "https://quark.sm.cn/s?q="
    fun `String$0$str$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "联网搜索链接："
    fun `String$2$str$branch$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "&hl=zh-CN"
    /**
     * The join character is "&" when the base already contains "?", otherwise "?". So a base with
     * no "?" gets "?q=", and one with "?" gets "&q=".
     */
    fun `String$arg_0$call_contains$cond$if$val_sep$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "?"
    fun `String$arg_0$call_contains$cond$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "google"
    fun `String$arg_0$call_contains$cond_1$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "quark"
    fun `String$arg_0$call_plus$$this$call_plus$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "q="
    /**
     * The charset name passed to encode for the query.
     */
    fun `String$arg_1$call_encode$val_encodedQuery$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "UTF-8"
    fun `String$branch$if$val_sep$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "&"
    /**
     * 搜索失败 and 未设置搜索引擎 are the same texts that ChatScreen's contains checks in
     * LiveLiteralsMainActivityKt look for. The copies are separate, so changing only one side
     * stops them matching.
     */
    fun `String$catch$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "搜索失败"
    fun `String$else$if$val_sep$branch_2$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "?"
    fun `String$else$when$val_url$try$fun_$anonymous$$arg_1$call_withContext$fun_search$class_SearchService`(): String = "未设置搜索引擎"
    // TerminalExecutor
    fun `Int$arg_1$call_EQEQ$cond$if$try$fun_execute$class_TerminalExecutor`(): Int = 0
    fun `String$0$str$catch$fun_execute$class_TerminalExecutor`(): String = "执行失败："
    /**
     * A non-zero exit code is framed as "[退出码 ", then the code, then "]\n"; the code is compared
     * with 0.
     */
    fun `String$0$str$else$if$try$fun_execute$class_TerminalExecutor`(): String = "[退出码 "
    /**
     * With "-c", sh runs the next argument as a command string, so a whole line such as "ls -l |
     * head" goes through the shell.
     */
    fun `String$0$vararg$arg_0$call_arrayOf$arg_0$call_exec$val_process$try$fun_execute$class_TerminalExecutor`(): String = "sh"
    fun `String$1$vararg$arg_0$call_arrayOf$arg_0$call_exec$val_process$try$fun_execute$class_TerminalExecutor`(): String = "-c"
    fun `String$2$str$else$if$try$fun_execute$class_TerminalExecutor`(): String = "]\n"
    /**
     * Returned instead of running a command judged dangerous.
     */
    fun `String$branch$if$fun_execute$class_TerminalExecutor`(): String = "已拒绝：危险命令"
    /**
     * Given by ifEmpty when the output is empty.
     */
    fun `String$fun_$anonymous$$arg_0$call_ifEmpty$branch$if$try$fun_execute$class_TerminalExecutor`(): String = "（无输出）"
    // TerminalOutputUpdate
    fun `String$0$str$arg_0$call_$set_output$$fun_$anonymous$$arg_1$call_withContext$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_0$call_Button$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_TerminalScreen`(): String = "\$ "
    /**
     * The echoed command is preceded by "$ " and followed by this "\n".
     */
    fun `String$2$str$arg_0$call_$set_output$$fun_$anonymous$$arg_1$call_withContext$fun_$anonymous$$arg_2$call_launch$fun_$anonymous$$arg_0$call_Button$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_3$call_Column$fun_TerminalScreen`(): String = "\n"

    // ModelTestIndicator, ModelErrorText, ModelTestClick
    val connectingText = "Test"
    /**
     * Plain vals rather than functions; the sizes here are bare numbers with no unit.
     */
    val connectingTextSize = 12
    val indicatorSize = 16
    val indicatorStroke = 2
    val errorFallbackText = "Connection failed"
    val errorTextSize = 12
    /**
     * isTesting is true while a test runs and false after it.
     */
    val isTestingStart = true
    val isTestingEnd = false
    val testSuccessToast = "Connection OK"
    /**
     * The failure toast starts with this prefix; errorFallbackText is shown when there is no error
     * text.
     */
    val testFailureToastPrefix = "Test failed: "
    // FileScreenSaveAction, FileScreenDismissAction
    val fileSavedToast = "Файл сохранён"
    /**
     * Both the save and the dismiss actions leave the edit dialog hidden.
     */
    val showEditDialogAfterSave = false
    val showEditDialogDismiss = false
    // FileItemContent, ContentDialogDismiss, ContentEditAction, AnalysisDialogDismiss, AddAnalysisToChat
    val booleanShowMenuInitial = false
    val booleanShowMenuDismiss = false
    val booleanShowContentFalse = false
    val booleanShowAnalysisFalse = false
    val intPaddingDp = 12
    /**
     * Folder and page characters placed before a name, with stringPrefix adding one space.
     */
    val stringBranchDir = "📁"
    val stringElseDir = "📄"
    val stringPrefix = " "
    /**
     * Folders show папка where files show their size followed by " Б", as in "512 Б".
     */
    val stringBranchSize = "папка"
    val stringSizeSuffix = " Б"
    /**
     * AddAnalysisToChat's values: the "user" label, the report prefix and the confirmation toast.
     */
    val stringAnalysisLabel = "user"
    val stringAnalysisPrefix = "Отчёт анализа APK:\n"
    val stringToastMessage = "Отчёт добавлен в чат"
}

/** Literal holder of the chat and file screens' pieces (ChatScreen*, FileScreenEntry). */
object LiveLiteralsMainActivityKt {
    /**
     * isLoading false ends a send. The three other falses close the history dialog, one for each
     * of its buttons.
     */
    fun Boolean_arg_0_call__set_isLoading_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): Boolean = false
    fun Boolean_arg_0_call__set_showManageDialog_fun__anonymous__arg_0_call_Button_1_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(): Boolean = false
    fun Boolean_arg_0_call__set_showManageDialog_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(): Boolean = false
    fun Boolean_arg_0_call__set_showManageDialog_fun__anonymous__arg_0_call_TextButton_fun__anonymous__arg_1_call_AlertDialog_branch_if_fun_ChatScreen(): Boolean = false
    /**
     * 12 and 4 are padding amounts in dp.
     */
    fun Int___this_call__get_dp__arg_0_call_padding_arg_1_call_Text_fun__anonymous__arg_2_call_item_branch_if_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_FileScreen(): Int = 12
    fun Int___this_call__get_dp__arg_1_call_padding_arg_0_call_Card_fun__anonymous__arg_3_call_items_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): Int = 4
    /**
     * 10 is the upper bound given to minOf: with 25 messages the count is 10, and with 6 it is 6.
     */
    fun Int_arg_0_call_minOf_val_count_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(): Int = 10
    /**
     * Minus 1 gives the last index: with a size of 5 it sets index 4.
     */
    fun Int_arg_0_call_minus_arg_0_call_set_branch_if_2_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): Int = 1
    /**
     * Index 0 inside repeat removes from the front each time, so the oldest messages go first.
     */
    fun Int_arg_0_call_removeAt_branch_if_fun__anonymous__arg_1_call_repeat_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(): Int = 0
    fun Int_arg_1_call_EQEQ_cond_cond_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): Int = 1
    /**
     * Toast pieces around a count: 已删除 , then the number, then 条消息.
     */
    fun String_0_str_arg_1_call_makeText__this_call_show_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(): String = "已删除 "
    /**
     * The search results and the question are put together as this prefix, the results,
     * "\n\n用户问题：" and then the question.
     */
    fun String_0_str_set_finalQuery_branch_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "以下是联网搜索结果：\n"
    fun String_2_str_arg_1_call_makeText__this_call_show_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(): String = " 条消息"
    fun String_2_str_set_finalQuery_branch_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "\n\n用户问题："
    /**
     * Label of the up entry in the file list.
     */
    fun String_arg_0_call_Text_fun__anonymous__arg_2_call_item_branch_if_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_FileScreen(): String = "⬆ .. (наверх)"
    /**
     * Role of the system message; its text is the 你是一个有帮助的 AI 助手。 member.
     */
    fun String_arg_0_call__init__arg_0_call_add_branch_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "system"
    /**
     * Role of the reply message.
     */
    fun String_arg_0_call__init__arg_0_call_add_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "assistant"
    fun String_arg_0_call__init__arg_1_call_set_branch_if_2_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "user"
    /**
     * ChatScreen checks that the search result contains neither 未设置搜索引擎 nor 搜索失败. These texts must
     * match SearchService's copies for the check to work.
     */
    fun String_arg_0_call_contains__this_call_not_branch_cond_cond_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "搜索失败"
    fun String_arg_0_call_contains__this_call_not_branch_cond_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "未设置搜索引擎"
    /**
     * The role text "user" is held in separate copies for this comparison and for isUser.
     */
    fun String_arg_1_call_EQEQ_branch_cond_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "user"
    fun String_arg_1_call_EQEQ_val_isUser_fun__anonymous__arg_3_call_items_fun__anonymous__arg_8_call_LazyColumn_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "user"
    fun String_arg_1_call__init__arg_0_call_add_branch_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(): String = "你是一个有帮助的 AI 助手。"
    /**
     * Toast shown after the whole chat is cleared.
     */
    fun String_arg_1_call_makeText__this_call_show_fun__anonymous__arg_0_call_Button_1_fun__anonymous__arg_3_call_Column_fun__anonymous__arg_6_call_AlertDialog_branch_if_fun_ChatScreen(): String = "已清空聊天记录"
}
