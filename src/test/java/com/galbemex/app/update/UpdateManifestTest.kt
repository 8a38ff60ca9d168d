/*
 * Checks that a manifest whose patch entry lacks its optional fields still raises the update gate.
 * Before the class runs, the manifest is written to a temp file and its file URI is set as a
 * system property. The activity the rule launches afterwards can therefore read it, and the test
 * only waits for the version name to appear.
 */
package com.galbemex.app.update

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A manifest whose patch leaves out its optional fields still raises the gate. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class UpdateManifestTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun aPatchWithoutItsOptionalFieldsKeepsTheManifest() {
        // Passes once the banner naming 1.0.2 shows within 30 s.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Version 1.0.2 is out", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    companion object {
        @BeforeClass @JvmStatic fun manifest() {
            LocalBackend.restart()
            // deleteOnExit removes the file when the test JVM ends.
            val file = File.createTempFile("version", ".json").apply { deleteOnExit() }
            file.writeText("""{"versionCode":2,"versionName":"1.0.2","releaseNotes":"","sha256":"",
                "apkUrl":"http://127.0.0.1:${LocalBackend.port}/downloads/galbemex-1.apk",
                "patches":[{"path":"p.patch","fromSha256":"ab12","size":10}]}""")
            // Setting this in @BeforeClass puts it in place before the rule launches MainActivity
            // for the test.
            System.setProperty("galbemex.update.url", file.toURI().toString())
        }
    }
}
