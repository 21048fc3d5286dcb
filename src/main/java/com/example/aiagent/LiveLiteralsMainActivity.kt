package com.example.aiagent

/** Literal holder of MainScreenContent: the no-workspace screen and the tab indexes. */
object LiveLiteralsMainActivity {
    const val iconSize = 64
    /**
     * An ARGB colour with full alpha. It is a Long because the value exceeds Int.MAX_VALUE.
     */
    const val iconColor = 0xFFFFA000
    const val spacerHeight = 16
    const val spacerHeight1 = 8
    const val spacerHeight2 = 24
    const val titleText = "工作区不可用"
    const val bodyText = "无法打开工作区目录，请授予存储权限或创建工作区"
    const val createWorkspaceText = "创建工作区"
    /**
     * The tab indexes run consecutively from 0 to 3, so they can serve directly as positions.
     */
    const val chatTab = 0
    const val filesTab = 1
    const val terminalTab = 2
    const val settingsTab = 3
}
