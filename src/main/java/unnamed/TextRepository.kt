package unnamed

/** The type that TitleLengthCoroutine works on: loads texts through the API and keeps them. */
interface TextRepository {
    /**
     * load suspends, while cachedText returns at once and takes no ApiClient.
     */
    suspend fun load(api: ApiClient, text: String)
    fun cachedText(text: String): String
}
