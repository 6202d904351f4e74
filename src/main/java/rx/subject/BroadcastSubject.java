/*
 * Multicasting subject that keeps its current observers in an array held by an AtomicReference.
 * Every change builds a new array and swaps it in by compare-and-set, so readers simply iterate
 * whatever snapshot they got. Two shared empty arrays act as markers and are told apart only by
 * identity: one means no subscribers, the other means terminated. subscribeActual adds a
 * subscription, dispose removes it, and onError or onComplete swaps in the terminated marker and
 * notifies the last snapshot. An observer that arrives after termination gets the stored error, or
 * completion if there was none.
 */
package rx.subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;

import plugins.ErrorHandler;

import reactive.ScanResult2;

/**
 * Subject that passes events to all currently subscribed observers. Observers that subscribe
 * after termination only receive the terminal event.
 */
public final class BroadcastSubject<T> extends SubjectBase<T> {

    /**
     * Both markers are zero-length and are checked with ==, so an equal but different empty array
     * would not count as either state.
     */
    public static final SubjectSubscription[] EMPTY_SUBSCRIBERS = new SubjectSubscription[0];
    public static final SubjectSubscription[] TERMINATED_SUBSCRIBERS = new SubjectSubscription[0];
    public final AtomicReference<SubjectSubscription<T>[]> subscribers;
    /**
     * Set before the terminated marker is published through the AtomicReference, so a late
     * subscriber that sees the marker also sees this value. It stays null after onComplete.
     */
    public Throwable terminalError;

    public BroadcastSubject() {
        this.subscribers = new AtomicReference<SubjectSubscription<T>[]>(EMPTY_SUBSCRIBERS);
    }

    /**
     * Once terminated, any upstream handed in is disposed at once; otherwise the disposable is not
     * kept.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        if (subscribers.get() == TERMINATED_SUBSCRIBERS) {
            disposable.dispose();
        }
    }

    @Override
    public void onNext(T element) {
        // Null is rejected before any observer is reached, so no observer sees a partial delivery.
        if (element == null) {
            throw new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        }

        // Observers added during this loop miss the element. Ones disposed during it are skipped
        // by their flag even though they are still in the snapshot. After termination the snapshot
        // is empty and nothing is delivered.
        SubjectSubscription<T>[] array = subscribers.get();
        for (SubjectSubscription<T> subscription : array) {
            if (!subscription.get()) {
                subscription.downstream.onNext(element);
            }
        }
    }

    /**
     * Copy-on-write append. For example, with 2 subscribers it builds a 3-slot array holding the
     * new one at index 2, and it retries if another thread changed the reference in the meantime.
     * It returns false once terminated.
     */
    private boolean add(SubjectSubscription<T> subscription) {
        SubjectSubscription<T>[] currentSubscriptions;
        SubjectSubscription<T>[] newSubscriptions;
        do {
            currentSubscriptions = subscribers.get();
            if (currentSubscriptions == TERMINATED_SUBSCRIBERS) {
                return false;
            }

            int length = currentSubscriptions.length;
            newSubscriptions = new SubjectSubscription[length + 1];
            System.arraycopy(currentSubscriptions, 0, newSubscriptions, 0, length);
            newSubscriptions[length] = subscription;
        } while (!subscribers.compareAndSet(currentSubscriptions, newSubscriptions));

        return true;
    }

    /**
     * Copy-on-write removal that does nothing when the subject is terminated, empty, or the
     * subscription is not present.
     */
    public void remove(SubjectSubscription<T> subscription) {
        while (true) {
            SubjectSubscription<T>[] currentSubscriptions = subscribers.get();
            if (currentSubscriptions == TERMINATED_SUBSCRIBERS || currentSubscriptions == EMPTY_SUBSCRIBERS) {
                return;
            }

            int index = -1;
            int length = currentSubscriptions.length;
            for (int i = 0; i < length; i++) {
                if (currentSubscriptions[i] == subscription) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                return;
            }

            SubjectSubscription<T>[] newSubscriptions;
            // Removing the last subscriber reuses the shared empty marker, so later identity
            // checks still recognize the empty state.
            if (length == 1) {
                newSubscriptions = EMPTY_SUBSCRIBERS;
            } else {
                newSubscriptions = new SubjectSubscription[length - 1];
                // For example, with length 3 and index 1 this copies slot 0, then copies 1 element
                // from slot 2 into slot 1.
                System.arraycopy(currentSubscriptions, 0, newSubscriptions, 0, index);
                System.arraycopy(currentSubscriptions, index + 1, newSubscriptions, index, length - index - 1);
            }

            // A failed swap means the array changed underneath, so the loop searches the new array
            // again.
            if (subscribers.compareAndSet(currentSubscriptions, newSubscriptions)) {
                return;
            }
        }
    }

    @Override
    public void subscribeActual(ScanResult2<? super T> observer) {
        SubjectSubscription<T> subscription = new SubjectSubscription<T>(observer, this);
        // onSubscribe runs before add, so the observer can dispose during that call.
        observer.onSubscribe(subscription);

        boolean added = add(subscription);

        if (added) {
            // The observer may have been disposed while it was being added
            if (subscription.get()) {
                // A dispose that ran before add found nothing to remove, so the removal is
                // repeated now that the subscription is in the array.
                remove(subscription);
            }
        } else {
            // add fails only after termination, so the observer gets the terminal event instead of
            // values.
            Throwable error = terminalError;
            if (error != null) {
                observer.onError(error);
            } else {
                observer.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (error == null) {
            throw new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }

        SubjectSubscription<T>[] currentSubscriptions = subscribers.get();
        // A second onError goes to the global ErrorHandler rather than to any observer.
        if (currentSubscriptions == TERMINATED_SUBSCRIBERS) {
            ErrorHandler.onError(error);
            return;
        }

        terminalError = error;
        // Taking the final snapshot with getAndSet means a concurrent add either lands in this
        // snapshot or sees the terminated marker and replays the terminal event itself.
        SubjectSubscription<T>[] newSubscriptions = subscribers.getAndSet(TERMINATED_SUBSCRIBERS);
        for (SubjectSubscription<T> subscription : newSubscriptions) {
            // An error for a disposed observer is still reported globally instead of being lost.
            if (subscription.get()) {
                ErrorHandler.onError(error);
            } else {
                subscription.downstream.onError(error);
            }
        }
    }

    @Override
    public void onComplete() {
        SubjectSubscription<T>[] currentSubscriptions = subscribers.get();
        // A repeated completion is ignored silently, unlike a repeated error.
        if (currentSubscriptions == TERMINATED_SUBSCRIBERS) {
            return;
        }

        SubjectSubscription<T>[] newSubscriptions = subscribers.getAndSet(TERMINATED_SUBSCRIBERS);
        for (SubjectSubscription<T> subscription : newSubscriptions) {
            if (!subscription.get()) {
                subscription.downstream.onComplete();
            }
        }
    }

    /**
     * The inherited boolean is true once disposed. compareAndSet lets only the first dispose call
     * remove the subscription from the subject.
     */
    public static final class SubjectSubscription<T> extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = 3562861878281475070L;
        public final ScanResult2<? super T> downstream;
        public final BroadcastSubject<T> subject;

        public SubjectSubscription(ScanResult2<? super T> downstream, BroadcastSubject<T> subject) {
            this.downstream = downstream;
            this.subject = subject;
        }

        @Override
        public void dispose() {
            if (compareAndSet(false, true)) {
                subject.remove(this);
            }
        }
    }
}
