package unnamed

/**
 * One shared lock for all nodes, created with a pool of 10.
 */
val sessionMutex = SessionLock(PermitPool(10))

suspend fun establishSession(node: TextInputNode, block: WalkCoroutine): Unit {
    // A detached node has no layout node or input session to look up, so it stops here after
    // reporting.
    if (!node.node.isAttached) {
        Check.fail("establishTextInputSession called from an unattached node")
        return
    }
    val focusInputSession = NodeExt.requireInputSession(node)
    val inputState = NodeExt.requireLayoutNode(node).localValues as InputState
    // A non-null lookup means a session is already registered under this lock, so no new session
    // starts.
    val session = Coroutines.lookup(inputState, sessionMutex)
    if (session == null) {
        startInputSession(focusInputSession, block)
    } else {
        CoroutineHelper.handleInterceptedSession()
    }
}

suspend fun startInputSession(
    sessionHost: InputSession,
    block: Function2<Any?, Any?, Any?>
): Nothing =
    (sessionHost as SessionHost).runInputSession(block)
