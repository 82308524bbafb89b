package unnamed

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/** SemanticsPropertyReceiver.role (setter JVM name setRole-kuIjeqM) for DispatchLambda's material3 semantics lambdas: 0 = Role.Button, 1 = Role.Checkbox. */
object SemanticsSetters {
    @JvmStatic @JvmName("setRole")
    fun setRole(receiver: SemanticsPropertyReceiver, mode: Int) {
        // Any mode other than 0 gives Checkbox, not only 1.
        receiver.role = if (mode == 0) Role.Button else Role.Checkbox
    }
}
