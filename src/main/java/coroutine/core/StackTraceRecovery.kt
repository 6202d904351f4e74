/*
 * Exposes RECOVERY_MODE, fixed at 0, and on first access runs an initializer that reads stack and
 * class metadata.
 */
package coroutine.core

import frames.BaseContinuation
import marker.ArtificialFrameMarker

object StackTraceRecovery {
    @JvmField
    public val RECOVERY_MODE: Int = 0

    init {
        val throwable = Exception()
        val simpleName = ArtificialFrameMarker::class.java.simpleName
        // Element 0 is this initializer's own frame, because the Exception was created here.
        val element = throwable.stackTrace[0]
        // Artificial frame pointing at the creation site; the result is not kept
        StackTraceElement("_COROUTINE.$simpleName", "_", element.fileName, element.lineNumber)
        // If the class-name lookup throws, runCatching falls back to the fixed name given in
        // getOrElse.
        val baseContinuationImplClassName = runCatching { BaseContinuation::class.java.canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
        val stackTraceRecoveryClassName = runCatching { StackTraceRecovery::class.java.canonicalName }
            .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
    }
}
