/*
 * Decides whether purchase-related events may be logged. The getter returns false when this gate
 * is disabled in ErrorReporter, when the application context is blocked, or when e0_2.w() is true.
 * Otherwise it returns true only if IdentifierCache's lookup gave a non-null result. That result
 * is memoised in cachedAvailable, and any exception is reported against the class that threw it
 * and yields false.
 */
package app.events

import androidx.annotation.RestrictTo
import com.facebook.internal.e0_2
import errors.ErrorReporter
import sdk.ContextHolder

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PurchaseLogGate {
    @JvmField
    val purchaseEvents: Set<String> = setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    @JvmStatic
    val enabled: Boolean
        get() {
            if (ErrorReporter.isDisabled(PurchaseLogGate::class.java)) {
                return false
            }

            return try {
                val applicationContext = ContextHolder.get()
                if (ContextHolder.isBlocked(applicationContext) || e0_2.w()) {
                    return false
                }
                var available = false
                // reading the field makes sure its class is initialised
                IdentifierCache.instance
                if (!ErrorReporter.isDisabled(IdentifierCache::class.java)) {
                    try {
                        // cachedAvailable is written only after lookup returns, so a lookup that
                        // throws leaves it null and the next read tries again.
                        if (IdentifierCache.cachedAvailable == null) {
                            val context = ContextHolder.get()
                            IdentifierCache.cachedAvailable = IdentifierCache.instance.lookup(context) != null
                        }
                        val cached = IdentifierCache.cachedAvailable
                        if (cached != null && cached) {
                            available = true
                        }
                    } catch (throwable: Throwable) {
                        ErrorReporter.report(IdentifierCache::class.java, throwable)
                    }
                }
                available
            } catch (throwable: Throwable) {
                ErrorReporter.report(PurchaseLogGate::class.java, throwable)
                false
            }
        }
}
