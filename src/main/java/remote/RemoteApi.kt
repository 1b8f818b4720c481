package remote

/**
 * A stored source. Every source type implements it; SerializerHolder.json registers each one, so
 * a RemoteApi is written and read as JSON tagged with its SerialName.
 */
interface RemoteApi {
    val name: String
}
