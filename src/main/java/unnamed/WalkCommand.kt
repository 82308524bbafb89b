package unnamed

/** What a gesture on the walk screen does in WalkPlaybackService. */
enum class WalkCommand {
    /**
     * Order matters through ordinal(), which WalkCommandMappings indexes by.
     */
    Next,
    RepeatEnglish,
}
