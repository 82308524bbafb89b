package unnamed

/** The walk settings kept in DeckPrefs ("autoplay", "keep_screen_on"). */
data class WalkSettings(
    @JvmField val autoplay: Boolean = true,
    @JvmField val keepScreenOn: Boolean = false,
)
