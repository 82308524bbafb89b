package unnamed

// The app's own types that kind 1 of StateEffectRunner works on, with only the members it uses.

/** The type that kind 1 of StateEffectRunner works on: the view's frames and state. */
interface PlayerViewState {
    fun frames(): Any?
    val state: Any?
}

/** The type that kind 1 of StateEffectRunner works on: the player it drives. */
interface Player {
    fun isReady(): Boolean
    /**
     * The target comes first and the config third, which is the order PlayerUtils.updatePlayer
     * passes them in.
     */
    fun update(target: RenderTarget, frames: Any?, config: PlayerConfig, state: Any?)
    fun stop()
}

/** The type that kind 1 of StateEffectRunner works on: where the player renders. */
interface RenderTarget

/** The type that kind 1 of StateEffectRunner works on: the player's configuration (also PlayerCore.config). */
interface PlayerConfig

/** The helper that kind 1 of StateEffectRunner calls: updates or stops [Player]. */
object PlayerUtils {
    /**
     * Same arguments as Player.update, except that the player comes second.
     */
    @JvmStatic
    fun updatePlayer(target: RenderTarget, player: Player, frames: Any?, config: PlayerConfig, state: Any?) = player.update(target, frames, config, state)

    @JvmStatic
    fun stopPlayer(player: Player) = player.stop()
}
