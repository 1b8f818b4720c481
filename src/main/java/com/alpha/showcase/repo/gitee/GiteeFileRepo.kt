/*
 * Lists a Gitee folder breadth first through GiteeApi, keeps the media files and returns their
 * download URLs. The owner/repo parsing and the media check come from GithubFileRepo's companion,
 * so both sources follow the same rules.
 */
package com.alpha.showcase.repo.gitee

import com.alpha.networkfile.storage.external.GiteeSource
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.gitee.data.GiteeFile
import com.alpha.showcase.repo.github.GithubFileRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The pictures and videos in a folder of a Gitee repository (with its subfolders when
 * recursive). Items are download URLs.
 */
class GiteeFileRepo(
    private val api: GiteeApi = GiteeApi.create()
) : SourceRepository<GiteeSource, String> {

    /**
     * There is nothing to prepare, because every getItems call reads the folders afresh.
     */
    override suspend fun loadSource(remoteApi: GiteeSource): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: GiteeSource,
        refresh: Boolean,
        itemFilter: ((String) -> Boolean)?
    ): Result<List<String>> = withContext(Dispatchers.IO) {
        try {
            val (owner, repo) = GithubFileRepo.ownerAndRepo(remoteApi.repoUrl)
            // An empty token or Branch becomes null, so that query parameter is left out of the
            // request.
            val token = remoteApi.token.ifEmpty { null }
            val files = mutableListOf<GiteeFile>()
            // This is the queue of folder paths to read. The trimmed source path seeds it, so
            // "/pics/" becomes "pics".
            val folders = ArrayDeque(listOf(remoteApi.path.trim('/')))
            while (folders.isNotEmpty()) {
                val entries = api.getContents(owner, repo, folders.removeFirst(), remoteApi.Branch.ifEmpty { null }, token)
                entries.filter { it.type == "file" && GithubFileRepo.isMedia(it.name) && it.download_url != null }.let { files.addAll(it) }
                // Subfolders are queued only when refresh is set, so refresh acts as the recursive
                // switch. Each queued value is the entry's path exactly as the API returned it.
                if (refresh) entries.filter { it.type == "dir" }.forEach { folders.add(it.path) }
            }
            // The !! cannot fail, because the filter above kept only entries whose download_url is
            // not null.
            val items = files.map { it.download_url!! }
            // itemFilter runs only after the whole walk; a null filter keeps every URL.
            Result.success(itemFilter?.let { filter -> items.filter(filter) } ?: items)
        } catch (e: Exception) {
            // Network errors, parse errors and ownerAndRepo's require failure all come back as a
            // failed Result instead of being thrown.
            Result.failure(e)
        }
    }
}
