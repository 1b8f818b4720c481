/*
 * Walks a GitHub folder breadth first through GithubApi and turns the media files it finds into
 * download URLs. When a token is set, each URL is wrapped together with the token header. The
 * companion holds the URL parsing and the media check that GiteeFileRepo also calls, so changing
 * them changes both sources.
 */
package com.alpha.showcase.repo.github

import com.alpha.networkfile.storage.external.GitHubSource
import com.alpha.showcase.device.server.MimeTypes
import com.alpha.showcase.repo.SourceRepository
import com.alpha.showcase.repo.gitee.data.GiteeFile
import com.alpha.showcase.ui.play.UrlWithAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The pictures and videos in a folder of a GitHub repository (with its subfolders when
 * recursive). Items are download URLs; with a token they carry it as an Authorization header.
 */
class GithubFileRepo(
    private val api: GithubApi = GithubApi.create()
) : SourceRepository<GitHubSource, Any> {

    /**
     * There is nothing to prepare, because each getItems call reads the folders afresh.
     */
    override suspend fun loadSource(remoteApi: GitHubSource): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: GitHubSource,
        refresh: Boolean,
        itemFilter: ((Any) -> Boolean)?
    ): Result<List<Any>> = withContext(Dispatchers.IO) {
        try {
            val (owner, repo) = ownerAndRepo(remoteApi.repoUrl)
            // A non-empty token becomes the header value "token <token>". The same value is sent
            // with every API call and attached to every item.
            val auth = remoteApi.token.takeIf { it.isNotEmpty() }?.let { "token $it" }
            val files = mutableListOf<GiteeFile>()
            val folders = ArrayDeque(listOf(remoteApi.path.trim('/')))
            while (folders.isNotEmpty()) {
                val entries = api.getContents(owner, repo, folders.removeFirst(), remoteApi.Branch.ifEmpty { null }, auth)
                entries.filter { it.type == "file" && isMedia(it.name) && it.download_url != null }.let { files.addAll(it) }
                // refresh doubles as the recursive switch: without it, only the starting folder is
                // read.
                if (refresh) entries.filter { it.type == "dir" }.forEach { folders.add(it.path) }
            }
            // Items are typed Any because they are of two kinds: a plain String URL without a
            // token, or a UrlWithAuth with one. The !! is safe because only entries with a
            // non-null download_url were kept.
            val items: List<Any> = files.map { file ->
                if (auth != null) UrlWithAuth(file.download_url!!, "Authorization", auth) else file.download_url!!
            }
            Result.success(itemFilter?.let { filter -> items.filter(filter) } ?: items)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        /**
         * "https://github.com/owner/repo(.git)" gives owner and repo.
         */
        fun ownerAndRepo(repoUrl: String): Pair<String, String> {
            val parts = repoUrl.trim().trimEnd('/').removeSuffix(".git").split("/")
            // A string with no slash splits into one part and throws IllegalArgumentException,
            // which getItems turns into a failed Result.
            require(parts.size >= 2) { "Invalid repository URL: $repoUrl" }
            // Only the last two segments are used, so "owner/repo" without a host also works.
            return parts[parts.size - 2] to parts[parts.size - 1]
        }

        fun isMedia(name: String): Boolean {
            // A file counts as media when the MIME type derived from its name starts with image/
            // or video/.
            val type = MimeTypes.getMimeType(name)
            return type.startsWith("image/") || type.startsWith("video/")
        }
    }
}
