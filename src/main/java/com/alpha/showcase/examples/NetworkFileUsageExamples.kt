/*
 * Button clicks here drive NetworkFile operations from Compose. Each composable keeps its display
 * text in remembered state and launches the call in a scope from rememberCoroutineScope. It then
 * writes the outcome back into that state, which recomposes the Text below the button. The helpers
 * return Result values, so a failed Result and a thrown exception both become a shown message
 * instead of escaping the coroutine.
 */
package com.alpha.showcase.examples

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.alpha.networkfile.model.NetworkFile
import com.alpha.showcase.utils.downloadTo
import com.alpha.showcase.utils.readText
import kotlinx.coroutines.launch
import java.io.File

/**
 * Usage Examples for NetworkFile
 * 
 * This file demonstrates how to use the NetworkFile library in your Android applications.
 */

// Downloads the file into the cache directory and reports the outcome
@Composable
fun NetworkFileDownloadExample(networkFile: NetworkFile) {
  var downloadStatus by remember { mutableStateOf("") }
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  
  Column {
    Button(
        onClick = {
          scope.launch {
            downloadStatus = "Downloading..."
            
            try {
              val cacheDir = context.cacheDir.canonicalFile
              val targetFile = File(context.cacheDir, networkFile.name)
              val resolvedTarget = targetFile.canonicalFile
              // Both paths are canonicalized, so names containing ".." or links are compared by
              // where they really land. A name of ".." resolves outside the cache, and "."
              // resolves to the cache directory itself. Both are rejected before anything is
              // written.
              if (resolvedTarget == cacheDir || !resolvedTarget.toPath().startsWith(cacheDir.toPath())) {
                throw IllegalArgumentException("Invalid file name: ${networkFile.name}")
              }
              
              // The download is written to the unresolved targetFile, which the check above has
              // shown lands inside the cache directory.
              val result = networkFile.downloadTo(targetFile)
              if (result.isSuccess) {
                downloadStatus = "Downloaded to ${targetFile.absolutePath}"
              } else {
                downloadStatus = "Failed: ${result.exceptionOrNull()?.message}"
              }
            } catch (e: Exception) {
              downloadStatus = "Error: ${e.message}"
            }
          }
        }
    ) {
      Text("Download File")
    }
    
    Text(downloadStatus)
  }
}

@Composable
fun NetworkFileImageDisplay(networkFile: NetworkFile) {
  LaunchedEffect(networkFile) {
  }
}

// Reads the file as text; the loading flag is cleared whatever the outcome
@Composable
fun NetworkFileTextReader(networkFile: NetworkFile) {
  var content by remember { mutableStateOf("") }
  var isLoading by remember { mutableStateOf(false) }
  val scope = rememberCoroutineScope()
  
  Column {
    Button(
        onClick = {
          scope.launch {
            isLoading = true
            
            try {
              val result = networkFile.readText()
              // getOrThrow runs only after isSuccess is true, so it returns the text instead of
              // throwing.
              content = if (result.isSuccess) {
                result.getOrThrow()
              } else {
                "Failed to read: ${result.exceptionOrNull()?.message}"
              }
            } catch (e: Exception) {
              content = "Error: ${e.message}"
            } finally {
              // Clearing the flag in finally re-enables the button after success, failure or
              // cancellation.
              isLoading = false
            }
          }
        },
        enabled = !isLoading
    ) {
      Text(if (isLoading) "Loading..." else "Read File Content")
    }
    
    Text(content)
  }
}
