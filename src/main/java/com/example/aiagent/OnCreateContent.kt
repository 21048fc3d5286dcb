/*
 * Builds the activity's root Compose UI: a Scaffold with a four-tab bottom bar and
 * MainScreenContent as its body. The selected tab index, the chat message list and a coroutine
 * scope are remembered here across recompositions. They are passed down together with
 * activity-owned shared states. Reading each state's value inside invoke makes this UI recompose
 * when those states change.
 */
package com.example.aiagent

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.io.File

class OnCreateContent(
    private val activity: MainActivity,
    private val isLoading: MutableState<Boolean>,
    private val workspace: MutableState<File?>,
    private val context: Context,
    private val workspacePath: MutableState<String>,
    private val providers: MutableState<List<ProviderConfig>>,
    private val activeModelId: MutableState<String>,
    private val searchUrlState: MutableState<String>,
    private val searchNameState: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // The initial index comes from LiveLiteralsMainActivity.chatTab; selectedTab indexes
        // tabPositions, so it must stay below tabs.size.
        var selectedTab by remember { mutableStateOf(LiveLiteralsMainActivity.chatTab) }
        val tabs = listOf("Chat", "Workspace", "Logs", "Settings")
        // mutableStateListOf makes additions and removals observable; remember keeps the list
        // across recompositions but not across configuration changes.
        val messages = remember { mutableStateListOf<Message>() }
        val scope = rememberCoroutineScope()
        // The content lambda's padding reserves room for the bottom bar. MainScreenContent
        // receives both current values and mutable holders so it can read and write shared state.
        Scaffold(
            bottomBar = {
                TabRow(
                    selectedTabIndex = selectedTab,
                    indicator = { tabPositions ->
                        if (tabPositions.isNotEmpty()) {
                            // The emptiness check above keeps tabPositions[selectedTab] from
                            // throwing on an empty list.
                            TabRowDefaults.Indicator(
                                modifier = with(TabRowDefaults) {
                                    // tabIndicatorOffset is a member extension of TabRowDefaults,
                                    // hence the with block.
                                    Modifier.tabIndicatorOffset(tabPositions[selectedTab])
                                },
                                height = 3.dp,
                                color = Color.Gray,
                            )
                        }
                    },
                ) {
                    // Indices follow list order; for example, tapping Logs sets selectedTab to 2.
                    tabs.forEachIndexed { index, string ->
                        Tab(
                            selected = index == selectedTab,
                            onClick = { selectedTab = index },
                            modifier = Modifier.padding(horizontal = 16.dp),
                            text = {
                                Text(
                                    text = string,
                                    fontWeight = FontWeight.Bold,
                                )
                            },
                        )
                    }
                }
            },
        ) { padding ->
            MainScreenContent(
                padding, isLoading.value, workspace.value, workspacePath.value, selectedTab,
                providers.value, activeModelId.value, searchUrlState.value, searchNameState.value,
                messages, activity, workspace, scope, context, workspacePath, providers,
                activeModelId, searchUrlState, searchNameState,
            )
        }
    }
}
