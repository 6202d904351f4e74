package androidx.constraintlayout.core.state

import applock.adapter.SelectableAppAdapter

/**
 * One class stands in for several single-method callbacks; the constructor value a tells which
 * caller built it. The app builds it as c(27): the selection listener of the app list in the
 * first app-lock setup (InitAppLockActivity), an interface with no methods.
 */
class c(@JvmField val a: Int) : SelectableAppAdapter.SelectionListener
