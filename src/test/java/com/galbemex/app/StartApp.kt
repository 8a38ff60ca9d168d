package com.galbemex.app

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app as its host would — GalbeMexApp, then MainActivity —
 * against the stand-ins, prints the texts on screen and saves a PNG of it under target/.
 * Not part of the test run (its name is no test's); `-Dtest=StartApp` runs it.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        rule.mainClock.advanceTimeBy(5_000)
        rule.waitForIdle()
        println("---- on screen ----")
        Regex("""Text = '\[(.*)]'""").findAll(rule.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE))
            .forEach { println(it.groupValues[1]) }
        val out = File(System.getProperty("galbemex.screenshot") ?: "target/screenshots/start.png")
        out.parentFile.mkdirs()
        val bitmap = rule.onRoot().captureToImage().asAndroidBitmap()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bitmap.width}x${bitmap.height} -> ${out.absolutePath}")
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() = LocalBackend.restart()
    }
}
