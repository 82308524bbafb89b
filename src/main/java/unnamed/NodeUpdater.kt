package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** Updater.set on a layout node for the Java callers (setter first, as they pass it). */
object NodeUpdater {
    /**
     * Setter comes first, unlike Updater.set, which takes the value first.
     */
    @JvmStatic
    fun <N, T> set(setter: N.(T) -> Unit, composer: Composer, value: T) = Updater<N>(composer).set(value, setter)
}
