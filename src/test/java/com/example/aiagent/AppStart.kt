package com.example.aiagent

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.test.core.app.ActivityScenario
import com.example.aiagent.stubs.LlmStandIn
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start (run alone with -Dtest=AppStart): MainActivity hosted by Robolectric on a fresh
 * install, the workspace-path setting under target/, the LLM stand-in running; writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = appComposeRule()

    @Test
    fun start() {
        val standIn = LlmStandIn("stand-in-key")
        // start() returns the server's base URL.
        println("LLM stand-in: ${standIn.start()} (API key stand-in-key)")
        println("Workspace: ${freshInstall("start")}")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForTag("chat_input")
            // Compose's captureToImage waits for a frame Robolectric never commits; PixelCopy of the window works.
            scenario.onActivity { activity ->
                val window = activity.window
                // createBitmap throws on a zero size, so this must run after the window has been
                // laid out, which is the case once chat_input is shown.
                val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
                PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
                // PixelCopy reports on the main looper, and idling it lets the copy finish before
                // the bitmap is compressed.
                shadowOf(Looper.getMainLooper()).idle()
                // This resolves against the working directory and is printed as an absolute path.
                val png = File("target/start-screen.png").absoluteFile
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screen: $png")
            }
        }
        standIn.shutdown()
    }
}
