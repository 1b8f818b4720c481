/*
 * Drives a local folder source the way the app does. The folder picker's loadFolderContents lists
 * a temp tree from FolderServers.folder(), SourceListRepo saves the chosen folder and reads it
 * back, and RepoManager lists it with and without refresh. Items come back as java.io.File, so
 * sizes are compared with FolderServers.photos and one file is decoded through
 * FolderServers.loadImage.
 */
package com.alpha.showcase.repo.local

import com.alpha.networkfile.storage.remote.Local
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.AppHost
import com.alpha.showcase.app.App
import com.alpha.showcase.repo.FolderServers
import com.alpha.showcase.repo.RepoManager
import com.alpha.showcase.repo.SourceListRepo
import com.alpha.showcase.repo.sourcesDataStore
import com.alpha.showcase.ui.dialog.FolderItem
import com.alpha.showcase.ui.dialog.loadFolderContents
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalFolderSourceTest {
    @After
    fun stopApp() = AppHost.stopApp()

    @Test
    fun aPickedLocalFolderListsAndShowsItsImages() = runBlocking<Unit> {
        AppHost.awaitSettingsLoaded()
        val root = FolderServers.folder()
        // The local folder picker lists the folders of the temp folder; the user picks photos.
        var shown = emptyList<FolderItem>()
        // onlyFolders true keeps files out of the picker's list.
        loadFolderContents(App.instance, root.path, onlyFolders = true, onLoading = {}, onItems = { shown = it })
        assertEquals(listOf("notes", "photos"), shown.map { it.name })
        val sources = SourceListRepo(App.instance.sourcesDataStore, App.instance)
        assertTrue(sources.saveSource(Local(Base64Codec.encode("Camera"), shown.first { it.name == "photos" }.path)))
        // Saved names are stored Base64-encoded, so the saved source is found by decoding them.
        val saved = sources.getSourcesFlow().sources.first { Base64Codec.decode(it.name) == "Camera" }

        val files = RepoManager().getItems(saved).getOrThrow().map { it as File }
        // Compares name-to-size maps, so the order of the listing does not matter.
        assertEquals(FolderServers.photos.mapValues { it.value.size.toLong() }, files.associate { it.name to it.length() })
        // The refreshed listing must return exactly these three names.
        val recursive = RepoManager().getItems(saved, refresh = true).getOrThrow().map { (it as File).name }
        assertEquals(setOf("red.png", "blue.png", "far.png"), recursive.toSet())
        val image = FolderServers.loadImage(files.first { it.name == "red.png" }).image
        assertEquals(4 to 3, image.width to image.height)

        // A path that does not exist comes back as a failed Result holding FileNotFoundException.
        val missing = RepoManager().getItems(Local(saved.name, "${root.path}/gone")).exceptionOrNull()
        assertTrue(missing.toString(), missing is FileNotFoundException)
    }
}
