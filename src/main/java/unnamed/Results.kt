@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

/**
 * kotlin.ResultKt.throwOnFailure for the state machines, which hand it the raw result that
 * invokeSuspend got (a value, or a Result.Failure when the awaited call threw).
 */
object Results {
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        // Any other value, including null, passes without effect.
        if (result is Result.Failure) throw result.exception
    }
}
