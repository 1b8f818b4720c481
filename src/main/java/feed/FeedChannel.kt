package feed

/**
 * A parsed feed: its items and the channel's icon and image.
 */
data class FeedChannel(
    val items: List<FeedItem>?,
    val icon: FeedImage?,
    val image: FeedImage?
)

/**
 * One feed item: the enclosure's URL, the HTML of its content and description, and its media
 * content.
 */
data class FeedItem(
    val enclosureUrl: String?,
    val content: String?,
    val description: String?,
    val mediaContent: FeedImage?
)

data class FeedImage(
    val url: String?
)
