/*
 * Wraps an observer so that its onNext, onError and onComplete calls reach downstream one at a
 * time, even when signals come from several threads. The first caller to claim emitting delivers
 * directly, while later callers add their signals to a chunked queue. The emitting thread then
 * drains that queue until it finds it empty. The volatile terminated flag makes late signals drop,
 * and errors that arrive after termination go to RxPlugins.
 */
package app.rx;

import app.collections.ChunkedList;
import collections.NotificationLite;

import disposal.Disposer;
import disposables.Disposable;
import plugins.RxPlugins;
import reactive.Observer;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;

    /**
     * Set in onSubscribe, and dispose forwards to it.
     */
    public Disposable upstream;
    /**
     * True while one thread owns delivery to downstream; it is read and written only under this
     * object's lock.
     */
    public boolean emitting;

    /**
     * Holds signals that arrived while another thread was emitting. It is created lazily and
     * swapped to null when drained.
     */
    public ChunkedList<Object> queue;

    /**
     * Volatile so that the unlocked early checks see termination without taking the lock.
     */
    public volatile boolean terminated;

    public SerializedObserver(Observer<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only a subscription accepted by setOnce is stored and passed on. Downstream receives
        // this wrapper, so its dispose calls go through here.
        if (Disposer.setOnce(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }

    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public void onNext(T nextObj) {
        ChunkedList<Object> q;
        if (this.terminated) {
            return;
        }
        // A null item cancels upstream and is turned into an error instead of being delivered.
        if (nextObj == null) {
            this.upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        // terminated is checked again under the lock, because another thread may have ended the
        // stream after the unlocked check.
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            if (this.emitting) {
                q = this.queue;
                if (q == null) {
                    q = new ChunkedList<>();
                    this.queue = q;
                }
                q.add(nextObj);
                return;
            }
            // From here this thread owns delivery until it finds the queue empty.
            this.emitting = true;
        }
        // Called outside the lock, so producers on other threads only block briefly to append to
        // the queue.
        this.downstream.onNext(nextObj);
        while (true) {
            synchronized (this) {
                q = this.queue;
                if (q == null) {
                    // emitting is cleared in the same locked step that sees the empty queue, so
                    // nothing can be queued with no thread left to drain it.
                    this.emitting = false;
                    return;
                }
                // The whole batch is taken and the field cleared, so new arrivals start a fresh
                // list.
                this.queue = null;
            }
            // Each chunk holds four items, its fifth slot links to the next chunk.
            for (Object[] chunk = q.head; chunk != null; chunk = (Object[]) chunk[4]) {
                for (int i = 0; i < 4; i++) {
                    Object item = chunk[i];
                    // A null slot marks the end of the filled part of a chunk.
                    if (item == null) {
                        break;
                    }
                    // A terminal marker stops the drain and leaves emitting true, so no later
                    // signal reaches downstream.
                    if (item == NotificationLite.COMPLETE) {
                        this.downstream.onComplete();
                        return;
                    }
                    if (item instanceof NotificationLite.ErrorNotification) {
                        this.downstream.onError(((NotificationLite.ErrorNotification) item).error);
                        return;
                    }
                    if (item instanceof NotificationLite.DisposableNotification) {
                        this.downstream.onSubscribe(null);
                    } else {
                        this.downstream.onNext((T) item);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.terminated) {
            RxPlugins.onError(e);
            return;
        }
        // True only when termination is found under the lock, in which case the error goes to
        // RxPlugins instead of downstream.
        boolean reportError = false;
        synchronized (this) {
            if (this.terminated) {
                reportError = true;
            } else if (this.emitting) {
                // While another thread emits, the error is stored in the queue for that thread to
                // deliver.
                this.terminated = true;
                ChunkedList q = this.queue;
                if (q == null) {
                    q = new ChunkedList();
                    this.queue = q;
                }
                q.head[0] = new NotificationLite.ErrorNotification(e);
                return;
            } else {
                // No thread is emitting, so this one marks the stream terminated, claims emitting,
                // and delivers the error directly.
                this.terminated = true;
                this.emitting = true;
            }
        }
        if (reportError) {
            RxPlugins.onError(e);
        } else {
            this.downstream.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            if (this.emitting) {
                ChunkedList<Object> q = this.queue;
                if (q == null) {
                    q = new ChunkedList<>();
                    this.queue = q;
                }
                // terminated is not set on this path; the emitting thread delivers completion when
                // it reaches this marker.
                q.add(NotificationLite.COMPLETE);
                return;
            }

            // Both flags are set, so later signals drop and no drain loop starts.
            this.terminated = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }
}
