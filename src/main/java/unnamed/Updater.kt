package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater as RuntimeUpdater

/** Updater.set on a layout node for ScreenContent (setter first, as it passes it). */
object Updater {
    @JvmStatic
    fun <N, T> set(setter: N.(T) -> Unit, composer: Composer, value: T) = RuntimeUpdater<N>(composer).set(value, setter)
}
