/*
 * Drives the Workspace tab of MainActivity through the Compose test rule: browsing, viewing and
 * editing, rename and delete from the long-press menu, editing a vanished file, and sending an APK
 * report to the chat. Each test starts from freshInstall, puts its files in the workspace before
 * launch, and checks the disk as well as the screen.
 */
package com.example.aiagent

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileScreenTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Launches with one provider saved and waits for chat_input, which shows the main screen is
     * composed, before switching tabs. The caller closes the returned scenario.
     */
    private fun openWorkspaceTab(workspace: File): ActivityScenario<MainActivity> {
        installProviders(workspace, provider("Local", "http://127.0.0.1:9/v1", "k", "m"))
        return ActivityScenario.launch(MainActivity::class.java).also {
            compose.waitForTag("chat_input")
            compose.onNodeWithText("Workspace").performClick()
        }
    }

    private fun menu(row: String, item: String) {
        compose.onNodeWithText(row).performTouchInput { longClick() }
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun browseViewEditRenameAndDelete() {
        val workspace = freshInstall("files")
        File(workspace, "docs").mkdirs()
        File(workspace, "docs/inner.txt").writeText("inside")
        File(workspace, "notes.txt").writeText("first text")
        openWorkspaceTab(workspace).use {
            compose.waitForText("📁 docs")
            compose.onNodeWithText("📁 docs").performClick()
            compose.waitForText("📄 inner.txt")
            compose.onNodeWithText("⬆ .. (наверх)").performClick()
            compose.waitForText("📄 notes.txt")

            compose.onNodeWithText("📄 notes.txt").performClick()
            compose.waitForTag("file_content")
            compose.onNodeWithTag("file_content").assertTextEquals("first text")
            compose.onNodeWithText("Изменить").performClick()
            compose.onNodeWithTag("file_edit_field").performTextReplacement("second text")
            compose.onNodeWithText("Сохранить").performClick()
            // Saving is asynchronous, so the file is polled until the new text is on disk.
            compose.waitFor { File(workspace, "notes.txt").readText() == "second text" }

            menu("📄 notes.txt", "Переименовать")
            // The rename gives the old name with _new appended, both on screen and on disk.
            compose.waitForText("📄 notes.txt_new")
            assertTrue(File(workspace, "notes.txt_new").exists())
            menu("📄 notes.txt_new", "Удалить")
            // The substring match covers both the old and the renamed name.
            compose.waitFor { compose.onAllNodesWithText("notes.txt", substring = true).fetchSemanticsNodes().isEmpty() }
            assertFalse(File(workspace, "notes.txt_new").exists())
        }
    }

    @Test
    fun editingAFileThatIsGoneLeavesTheScreenAsItWas() {
        val workspace = freshInstall("files-gone")
        // freshInstall deleted the workspace folder, so it is created first.
        File(workspace, "gone.txt").apply { parentFile!!.mkdirs() }.writeText("x")
        openWorkspaceTab(workspace).use {
            compose.waitForText("📄 gone.txt")
            // The file is removed after it is listed, so the row remains while the file is gone.
            File(workspace, "gone.txt").delete()
            menu("📄 gone.txt", "Редактировать")
            // The read fails on the IO pool; what follows it runs with the next frames.
            Thread.sleep(500)
            // One frame lets the work after the failed read run. The edit field must not open, and
            // the menu item stays where it was.
            compose.mainClock.advanceTimeByFrame()
            compose.onNodeWithTag("file_edit_field").assertDoesNotExist()
            compose.onNodeWithText("Редактировать").assertExists()
        }
    }

    @Test
    fun analyzingAnApkShowsItsClassesMethodsAndSymbolsAndAddsTheReportToTheChat() {
        val workspace = freshInstall("apk")
        workspace.mkdirs()
        apk(File(workspace, "demo.apk"), mapOf("classes.dex" to dex(workspace), "lib/arm64-v8a/libdemo.so" to elf(true, demoSymbols)))
        // Deleting classes.dex from the workspace leaves demo.apk as the file to analyse.
        File(workspace, "classes.dex").delete()
        openWorkspaceTab(workspace).use {
            compose.waitForText("📄 demo.apk")
            menu("📄 demo.apk", "Проанализировать")
            compose.waitForTag("analysis_report")
            // The report's text is read from its semantics node, so it can be checked by substring
            // and printed on failure.
            val report = compose.onNodeWithTag("analysis_report").fetchSemanticsNode().config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString()
            assertTrue(report, report.contains("Lcom.example.Demo;") && report.contains("I sum(I, I)"))
            assertTrue(report, report.contains("demo_entry @ 0x1234") && !report.contains("local_helper"))
            // The report is added to the chat, then the Chat tab must show it under its heading.
            compose.onNodeWithText("Добавить в чат").performClick()
            compose.onNodeWithText("Chat").performClick()
            compose.waitForText("Отчёт анализа APK:")
        }
    }
}
