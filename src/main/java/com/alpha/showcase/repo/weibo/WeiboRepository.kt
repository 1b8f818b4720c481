package com.alpha.showcase.repo.weibo

import com.alpha.networkfile.storage.external.WeiboSource
import com.alpha.showcase.repo.SourceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The pictures of the latest posts of the source's users (up to maxUidCount uids, separated by
 * spaces), in the users' order or shuffled when allowRandom. Items are image URLs.
 */
class WeiboRepository(
    private val api: WeiboApi = WeiboApi.create()
) : SourceRepository<WeiboSource, String> {

    override suspend fun loadSource(remoteApi: WeiboSource): Result<Unit> = Result.success(Unit)

    override suspend fun getItems(
        remoteApi: WeiboSource,
        refresh: Boolean,
        itemFilter: ((String) -> Boolean)?
    ): Result<List<String>> = withContext(Dispatchers.IO) {
        try {
            val uids = remoteApi.uid.split(" ").filter { it.isNotBlank() }.take(remoteApi.maxUidCount)
            val urls = uids.flatMap { uid ->
                api.getIndex("107603$uid").data?.cards.orEmpty()
                    .flatMap { card -> card.mblog?.pics.orEmpty() }
                    .map { pic -> pic.largest?.url ?: pic.large?.url ?: pic.url }
            }
            val items = if (remoteApi.allowRandom) urls.shuffled() else urls
            Result.success(itemFilter?.let { filter -> items.filter(filter) } ?: items)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
