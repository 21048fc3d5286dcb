/*
 * Runs one chat turn as a suspend call. It optionally merges web search results into the user's
 * text and builds a separate list for the model from the current history. When results were
 * merged, it swaps the last entry of that list for the augmented text. It then calls
 * AiService.chat with the active provider and model, appends the reply to messages and writes
 * isLoading. The last history entry is the one replaced by the augmented query, so messages should
 * already end with the user's turn.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

suspend fun chatScreenSendMessage(
  userMsg: String,
  searchBaseUrl: String,
  messages: MutableList<Message>,
  activeProvider: ProviderConfig,
  activeModel: ModelConfig,
  searchMode: MutableState<Boolean>,
  isLoading: MutableState<Boolean>,
) {

	// 1. 处理联网搜索
	var finalQuery = userMsg
	// Search runs only when search mode is on and a non-blank base URL is set; otherwise
	// finalQuery stays equal to userMsg.
	if (searchMode.value && searchBaseUrl.isNotBlank()) {
		val searchResult =
			SearchService.search(userMsg, searchBaseUrl)
		// A result is used only if it is non-empty and contains neither of two fixed marker
		// strings; otherwise the plain message goes through unchanged.
		if (searchResult.isNotEmpty() &&
			!searchResult.contains(LiveLiteralsMainActivityKt.String_arg_0_call_contains__this_call_not_branch_cond_cond_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen()) &&
			!searchResult.contains(LiveLiteralsMainActivityKt.String_arg_0_call_contains__this_call_not_branch_cond_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen())
		) {
			// The augmented query is a fixed prefix, then the search result, then a fixed
			// separator, then the original message.
			finalQuery = "${LiveLiteralsMainActivityKt.String_0_str_set_finalQuery_branch_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen()}$searchResult${LiveLiteralsMainActivityKt.String_2_str_set_finalQuery_branch_if_branch_if_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen()}$userMsg"
		}
	}

	// 2. 构建消息列表
	val allMessages = mutableListOf<Message>()
	// When the history size equals a fixed count and its first message has a fixed role, one fixed
	// Message is placed ahead of the history.
	if (messages.size == LiveLiteralsMainActivityKt.Int_arg_1_call_EQEQ_cond_cond_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen() && messages.first().role == LiveLiteralsMainActivityKt.String_arg_1_call_EQEQ_branch_cond_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen()) {
		allMessages.add(
			Message(
				LiveLiteralsMainActivityKt.String_arg_0_call__init__arg_0_call_add_branch_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(),
				LiveLiteralsMainActivityKt.String_arg_1_call__init__arg_0_call_add_branch_if_1_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen()
			)
		)
	}
	// allMessages is its own list, so replacing an entry below leaves the shared messages list
	// untouched.
	allMessages.addAll(messages)

	// finalQuery only changes inside the search branch, and a non-empty result makes it longer
	// than userMsg, so this swap happens only when search context was merged in.
	if (finalQuery != userMsg && allMessages.isNotEmpty()) {
		// lastIdx is the size minus a fixed literal. That slot gets a new Message with a fixed
		// role and the augmented text, so the model sees the search context while messages keeps
		// the original wording.
		val lastIdx = allMessages.size - LiveLiteralsMainActivityKt.Int_arg_0_call_minus_arg_0_call_set_branch_if_2_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen()
		allMessages[lastIdx] = Message(
			LiveLiteralsMainActivityKt.String_arg_0_call__init__arg_1_call_set_branch_if_2_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(),
			finalQuery
		)
	}

	// 3. 调用 AI
	val reply = AiService.chat(
		activeProvider.baseUrl,
		activeProvider.apiKey,
		activeModel.name,
		allMessages
	)
	// Only the reply is appended to the shared history, under a fixed role; the augmented query is
	// never stored there.
	messages.add(
		Message(
			LiveLiteralsMainActivityKt.String_arg_0_call__init__arg_0_call_add_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen(),
			reply
		)
	)
	// isLoading is written only after the reply is already in messages.
	isLoading.value =
		LiveLiteralsMainActivityKt.Boolean_arg_0_call__set_isLoading_fun__anonymous__arg_2_call_launch_fun__anonymous__arg_0_call_Button_fun__anonymous__arg_3_call_Row_1_fun__anonymous__arg_3_call_Column_fun_ChatScreen()
}
