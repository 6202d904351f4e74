/*
 * Wraps a Resumable delegate as a scoped coroutine that is also a stack frame. Results go either
 * straight to the delegate or through its intercepted form for cancellable resumption.
 */
package coroutine.core

import continuation.ExecutionContext
import continuation.Resumable
import coroutine.BaseCoroutine
import coroutine.CompletionState
import frames.StackFrame
import intrinsics.CoroutineUtils

open class CancellableContinuation<in T>(
    @JvmField val delegate: Resumable<T>,
    context: ExecutionContext
) : BaseCoroutine<T>(context, true), StackFrame {
    final override val isScoped: Boolean get() = true
    /**
     * The caller frame is the delegate only when it implements StackFrame; otherwise it is null.
     */
    final override fun getCallerFrame(): StackFrame? = delegate as? StackFrame

    override fun resumeCancellable(state: Any?) = LicenseController.resumeCancellableWith(CoroutineUtils.intercepted(delegate), CompletionState.toState(state), null)
    override fun resumeDirect(state: Any?) = delegate.resumeWith(CompletionState.toState(state))
}
