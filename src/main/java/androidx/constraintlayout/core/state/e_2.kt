package androidx.constraintlayout.core.state

import app.core.ForegroundServiceStarter
import app.toolbar2.AppContextHolder

/**
 * The constructor value a selects the branch in the methods that switch on it. The app builds it
 * with 28: the retried toolbar service start of RetryStartToolbarReceiver, logged.
 */
class e_2(@JvmField val a: Int) : ForegroundServiceStarter.StartResultCallback {

    override fun onResult(z: Boolean) {
        AppContextHolder.logger
        AppContextHolder.logger.info("retryStartToolbarService, success: $z")
    }

}
