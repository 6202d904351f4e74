/*
 * Tracks packages whose locking is deferred and fires a one-time relock hint. AppLockMonitor fills
 * its fields and checks delayedPackages before showing the locking screen. It bumps an entry's
 * attemptCount, and showReLockingHints then notifies the listener only when that count is exactly
 * 1 and hints are enabled.
 */
package applock.monitor;

import android.text.TextUtils;

import util.CollectionUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class DelayLockController {
	public ConcurrentHashMap<String, DelayLockEntry> delayedPackages;
	public DelayLockListener listener;
	public AppLockMonitor.LockConfig config;
	public PackageWhitelist whitelist;

	public final void addDelayedPackage(String packageName) {
		if (TextUtils.isEmpty(packageName)) return;
		// Under preloadAll, every locked package gets a fresh entry, not just the one given.
		if (config.preloadAll) {
			if (!CollectionUtils.isEmpty(whitelist.lockedPackages)) {
				for (String _packageName: whitelist.lockedPackages) {
					delayedPackages.put(_packageName, new DelayLockEntry());
				}
			}
		} else {
			delayedPackages.put(packageName, new DelayLockEntry());
		}
	}

	public final void showReLockingHints(DelayLockEntry delayedEntry) {
		if (delayedEntry == null) return;
		if (delayedEntry.attemptCount != 1) return;
		if (config.relockHintsEnabled) {
			DelayLockListener listener = this.listener;
			if (listener != null) {
				listener.onShowReLockingHints();
			}
		}
	}

	public interface DelayLockListener {
		void onShowReLockingHints();
	}

	public static final class DelayLockEntry {
		public int attemptCount = 0;
	}
}
