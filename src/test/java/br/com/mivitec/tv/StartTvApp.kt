/*
 * Launches TvActivity with native graphics and waits for the channels heading. It then prints the
 * full semantics tree and saves a PNG of the root.
 */
package br.com.mivitec.tv

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import br.com.mivitec.tv.stub.TmceStubServer
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start command (`mvn -B test -Dtest=StartTvApp`): runs the app against the TMCE stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TV_SCREEN)
class StartTvApp {
    /**
     * Declared before the rule field, so the server is running before the activity is created.
     */
    init {
        TmceStubServer.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<TvActivity>()

    @Test
    fun start() {
        compose.waitForText(R.string.television_channels, substring = true)
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        // The path is relative to the working directory. PNG is lossless, so the quality of 100
        // has no effect.
        val file = File("target/tv-screen.png")
        file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
