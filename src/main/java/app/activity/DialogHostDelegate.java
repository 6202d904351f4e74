/*
 * Shows and dismisses DialogFragments by tag on one FragmentManager without hitting saved-state
 * errors. When state is already saved, a show is wrapped in a runnable and queued in delayedShows.
 * The DialogStartObserver registered in the constructor runs that queue on the owner's next
 * ON_START. Dismissing a tag also drops any queued show with that tag, and hasShownOrWillShow
 * checks both the attached fragments and the queue.
 */
package app.activity;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.drm.n_2;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

public final class DialogHostDelegate {
    public static final Logger2 logger = new Logger2("DialogShowDismissHostDelegate");

    /**
     * Holds DelayedShow entries in the order they were queued, which is the order
     * DialogStartObserver runs them.
     */
    public final ArrayList delayedShows = new ArrayList();
    public final FragmentManager fragmentManager;
    public final LifecycleOwner lifecycleOwner;
    public final FragmentActivity activity;

    public DialogHostDelegate(FragmentManager fragmentManager, LifecycleOwner lifecycleOwner, FragmentActivity activity) {
        this.fragmentManager = fragmentManager;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        // Without this observer, shows queued while state was saved would never run.
        lifecycleOwner.getLifecycle().addObserver(new DialogStartObserver(this));
    }

    public final void dismissDialogFragmentSafely(String tag) {
        FragmentManager fragmentManager = this.fragmentManager;
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        FragmentActivity activity = this.activity;
        logger.debug("--> dismissDialogFragmentSafely, tag:" + tag + ", StateSaved: " + fragmentManager.isStateSaved()
                + ", dialog exist:" + (fragment != null) + ", Owner:" + lifecycleOwner.getClass().getSimpleName()
                + ", activity:" + activity.getClass().getSimpleName());
        if (fragment != null) {
            // dismissAllowingStateLoss lets the dismiss go through even after state is saved, when
            // a plain dismiss could throw.
            fragment.dismissAllowingStateLoss();
        }
        // A null tag skips the queue cleanup, so shows queued under a null tag are never removed
        // here.
        if (tag != null) {
            // Drop pending shows of the same dialog
            Iterator iterator = delayedShows.iterator();
            while (iterator.hasNext()) {
                // Every queued entry with a matching tag is removed, not just the first, and the
                // iterator's remove avoids a ConcurrentModificationException.
                if (tag.equals(((DelayedShow) iterator.next()).tag)) {
                    logger.debug("--> dialog show delay runnable removed, tag: " + tag + ", Owner:"
                            + lifecycleOwner.getClass().getSimpleName() + ", activity:"
                            + activity.getClass().getSimpleName());
                    iterator.remove();
                }
            }
        }
    }

    public final boolean hasShownOrWillShow(String tag) {
        // An attached fragment with this tag counts as shown even if it is hidden or being
        // dismissed.
        if ((DialogFragment) this.fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }
        for (DelayedShow delayedShow : (ArrayList<DelayedShow>) delayedShows) {
            String showTag = delayedShow.tag;
            // Queued entries with a null tag never match, so a null tag returns true only through
            // the fragment lookup.
            if (showTag != null && showTag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public final void showDialogFragmentSafely(DialogFragment fragment, String tag) {
        FragmentManager fragmentManager = this.fragmentManager;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        Activity activity = this.activity;
        logger.debug("--> showDialogFragmentSafely, tag:" + tag + ", StateSaved: " + fragmentManager.isStateSaved()
                + ", Owner:" + lifecycleOwner.getClass().getSimpleName() + ", activity:"
                + activity.getClass().getSimpleName());
        // DialogFragment.show commits a transaction, and a commit after state is saved throws
        // IllegalStateException, so the show only goes ahead directly while state is not saved.
        if (!fragmentManager.isStateSaved()) {
            fragment.show(fragmentManager, tag);
            // executePendingTransactions makes the fragment findable by tag right away, so a
            // follow-up hasShownOrWillShow sees it; it is skipped for a destroyed activity, and an
            // IllegalStateException is logged instead of rethrown.
            if (!activity.isDestroyed()) {
                try {
                    fragmentManager.executePendingTransactions();
                } catch (IllegalStateException e) {
                    logger.error(null, e);
                }
            }
        } else {
            // State already saved: postpone the show until the next ON_START
            logger.debug("--> Delay show dialog, tag:" + tag + ", state saved: true, Owner:"
                    + lifecycleOwner.getClass().getSimpleName() + ", activity:" + activity.getClass().getSimpleName());
            // The runnable is built from this delegate, the fragment and the tag, and it is stored
            // together with the tag so a later dismiss with that tag can drop it.
            n_2 runnable = new n_2(this, fragment, tag, 7);
            DelayedShow delayedShow = new DelayedShow();
            delayedShow.runnable = runnable;
            delayedShow.tag = tag;
            delayedShows.add(delayedShow);
        }
    }

    public static final class DelayedShow {
        public Runnable runnable;
        public String tag;
    }
}
