/*
 * Exercises TerminalExecutor both from the Logs tab and by direct call. It checks how output,
 * stderr and exit codes are shown, that dangerous commands are refused before they run, that a
 * command flooding stderr finishes, and how history is saved and trimmed.
 */
package com.example.aiagent

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TerminalTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Types and runs a command, then waits for its "$ command" echo line in the output.
     */
    private fun run(command: String) {
        compose.onNodeWithTag("terminal_input").performTextReplacement(command)
        compose.onNodeWithTag("terminal_run").performClick()
        compose.waitForText("$ $command\n")
    }

    @Test
    fun commandsRunShowTheirOutputAndAreListedAgainAfterARestart() {
        val workspace = freshInstall("terminal")
        installProviders(workspace)
        val marker = File(workspace, "should-stay")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForTag("chat_input")
            compose.onNodeWithText("Logs").performClick()
            run("echo hello")
            compose.waitForText("$ echo hello\nhello\n")
            run("echo oops >&2; exit 3")
            // A non-zero exit shows its code line before the stderr text.
            compose.waitForText("[退出码 3]\noops")
            // The marker is written just before rm -rf / and still exists afterwards, so the
            // command never ran.
            marker.writeText("x")
            run("rm -rf /")
            compose.waitForText("已拒绝：危险命令")
            assertTrue(marker.exists())

            // After a restart the history lists past commands, and tapping one puts it back in the
            // input.
            scenario.recreate()
            compose.waitForTag("chat_input")
            compose.onNodeWithText("Logs").performClick()
            compose.waitForText("echo oops >&2; exit 3", substring = false)
            compose.onNodeWithText("echo hello", substring = false).performClick()
            compose.onNodeWithTag("terminal_input").assertTextEquals("echo hello")
        }
    }

    @Test
    fun dangerousCommandsAreRefusedBeforeAnythingRuns() {
        listOf("dd if=/dev/zero of=/tmp/x", "mkfs.ext4 /dev/sda", "chmod 777 /", "chown -R nobody /srv").forEach {
            assertEquals(it, "已拒绝：危险命令", TerminalExecutor.execute(it))
        }
        // A command with no output returns a placeholder, and a failing one starts with the
        // exit-code prefix.
        assertEquals("（无输出）", TerminalExecutor.execute("true"))
        assertTrue(TerminalExecutor.execute("ls /no-such-dir-here").startsWith("[退出码 "))
    }

    @Test
    fun aCommandThatFillsStandardErrorBeforeItsOutputStillFinishes() {
        // 200,000 bytes go to stderr before anything reaches stdout, more than a pipe buffer
        // usually holds. The 20-second wait fails the test rather than hanging, and the result
        // must be exactly "done\n".
        val run = CompletableFuture.supplyAsync { TerminalExecutor.execute("yes e | head -c 200000 >&2; echo done") }
        assertEquals("done\n", run.get(20, TimeUnit.SECONDS))
    }

    @Test
    fun savedHistoryKeepsOnlyTheNewestCommandsPastTheThreshold(): Unit = runBlocking {
        val store = DataStoreManager(appContext)
        val hundred = (1..100).map { "cmd $it" }
        store.saveCommandHistory(hundred)
        assertEquals(hundred, store.loadCommandHistory())
        store.saveCommandHistory(hundred + "cmd 101")
        // 100 commands are kept whole. At 101 the list is cut to the newest 50, cmd 52 through cmd
        // 101.
        assertEquals((52..101).map { "cmd $it" }, store.loadCommandHistory())
        assertFalse(store.loadCommandHistory().contains("cmd 1"))
    }
}
