/*
 * Composes config pages on their own in an offscreen ImageComposeScene, with the plain Application
 * in place of App. The test checks only that each page draws a frame of the requested size. render
 * supplies the context and configuration that LocalContext and LocalConfiguration readers need,
 * and wraps each page in MaterialTheme. theWrittenPagesCompose calls render for pages opened new
 * and pages opened on an existing source, plus the shared dropdown.
 */
package com.alpha.showcase.ui.add

import android.app.Application
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.use
import com.alpha.networkfile.storage.drive.ROneDrive
import com.alpha.networkfile.storage.drive.RGooglePhotos
import com.alpha.networkfile.storage.external.AlbumSource
import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.networkfile.storage.external.RssSource
import com.alpha.networkfile.storage.external.S3Source
import com.alpha.networkfile.util.Base64Codec
import com.alpha.networkfile.util.PasswordEncryptor
import com.alpha.showcase.ui.view.LargeDropdownMenu
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The written config pages compose with their holders' lambdas, strings and icons, new and in edit
 * mode, and draw something.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the pages alone, without the start-up work of the manifest's App
class ConfigPagesRenderTest {
    /**
     * Each call creates and closes its own 480 by 1600 scene, so pages never share composition
     * state.
     */
    private fun render(page: @Composable () -> Unit) {
        val context = RuntimeEnvironment.getApplication()
        ImageComposeScene(480, 1600, content = {
            CompositionLocalProvider(
                LocalContext provides context,
                LocalConfiguration provides context.resources.configuration,
            ) {
                MaterialTheme { page() }
            }
        }).use { scene ->
            val image = scene.render()
            // Any exception thrown while composing or drawing fails the test before this line; the
            // size check confirms that a frame was produced.
            assertTrue(image.width == 480 && image.height == 1600)
        }
    }

    @Test
    fun theWrittenPagesCompose() {
        // Identity functions for both directions, so password fields work without App's cipher.
        PasswordEncryptor.configure({ it }, { it })
        // Source names are passed Base64-encoded, the form stored sources hold.
        val name = Base64Codec.encode("mine")
        // With no source, the RSS page composes as a new page; the next line passes one to compose
        // it in edit mode.
        render { RssConfigPage(onTest = { null }, onSave = {}) }
        render { RssConfigPage(RssSource(name, "https://example.com/feed.xml"), onTest = { null }, onSave = {}) }
        render { GithubConfigPage(GitHubSource(name, "https://github.com/a/b"), onTest = { null }, onSave = {}) }
        render { S3ConfigPage(S3Source(name, null, "us-east-1", "ak", "sk", "bucket"), onTest = { null }, onSave = {}) }
        render { AlbumConfigPage(AlbumSource(name, "https://y.qq.com/n/ryqq/playlist/1"), onTest = { null }, onSave = {}) }
        render { RGPhotosConfigPage(RGooglePhotos(name), onTest = { null }, onSave = {}) }
        render { ROneDriveConfigPage(ROneDrive(name), onTest = { null }, onSave = {}) }
        render { LargeDropdownMenu(label = "Type", items = listOf("a", "b"), selectedIndex = 1, onItemSelected = { _, _ -> }) }
    }
}
