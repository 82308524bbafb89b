@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * The account jobs of [AccountRefreshJob] as one suspend lambda; [kind] picks the job (0: sign
 * out, which the account screen's logout launches; 1: the latest order, which the account screen
 * loads when it opens signed in).
 */
class AccountTask : SuspendLambda, Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    @JvmField
    val kind: Int

    @JvmField
    val viewModel: MainViewModel

    constructor(viewModel: MainViewModel, completion: Continuation<*>?, kind: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.viewModel = viewModel
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as AccountTask).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AccountTask(viewModel, completion, kind)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                val job = AccountRefreshJob(viewModel)
                val body: suspend () -> Unit = when (kind) {
                    0 -> job::signOut
                    1 -> job::fetchLatestOrder
                    else -> throw IllegalStateException("unknown account task " + kind)
                }
                label = 1
                if (body.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
