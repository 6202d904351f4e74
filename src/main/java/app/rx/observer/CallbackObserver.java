/*
 * Forwards each item to one Consumer2 and keeps the upstream FlowSubscription in the
 * AtomicReference it extends. The other callbacks are filled with defaults: errors go to
 * DefaultCallbacks.missingErrorConsumer, completion runs an empty action, and on subscribe
 * RequestUnboundedConsumer receives this observer. onComplete and onError store the CANCELLED
 * marker before running their callback, so with serial calls a later terminal call does not rerun
 * a callback and later onNext calls are dropped. cancel and dispose both go through kd.b_2.a.
 */
package app.rx.observer;

import defaults.DefaultCallbacks;

import disposal.DisposableResource;

import errors.CombinedException;

import flows.FlowSubscriber;

import functions.Consumer2;
import functions.RunnableAction;

import hooks.ErrorHooks;

import java.util.concurrent.atomic.AtomicReference;

import streams.FlowSubscription;

import subscribers.RequestUnboundedConsumer;

public final class CallbackObserver<T> extends AtomicReference<FlowSubscription> implements FlowSubscriber<T>, FlowSubscription, DisposableResource {
    private static final long serialVersionUID = -7251123623727029452L;
    public final RunnableAction onCompleteAction;
    public final Consumer2<? super Throwable> onErrorAction;
    public final Consumer2<? super T> onNextAction;
    public final Consumer2<? super FlowSubscription> onSubscribeAction;

    public CallbackObserver(Consumer2 onNext) {
        // Only onNext is supplied; the other callbacks use the shared defaults.
        DefaultCallbacks.MissingErrorConsumer errorConsumer = DefaultCallbacks.missingErrorConsumer;
        DefaultCallbacks.EmptyAction emptyAction = DefaultCallbacks.emptyAction;
        RequestUnboundedConsumer requestConsumer = RequestUnboundedConsumer.INSTANCE;
        this.onNextAction = onNext;
        this.onErrorAction = errorConsumer;
        this.onCompleteAction = emptyAction;
        this.onSubscribeAction = requestConsumer;
    }

    @Override
    public final void onSubscribe(FlowSubscription subscription) {
        // Nothing runs here unless kd.b_2.b returns true for the new subscription.
        if (kd.b_2.b(this, subscription)) {
            try {
                // With the defaults, this passes the observer to RequestUnboundedConsumer. If that
                // throws, the incoming subscription is cancelled and the error goes to onError,
                // which then marks this observer CANCELLED.
                this.onSubscribeAction.accept(this);
            } catch (Throwable error) {
                cd.b_2.y(error);
                subscription.cancel();
                onError(error);
            }
        }
    }

    @Override
    public final void onNext(T t) {
        // Items that arrive after a cancel or a terminal event are dropped without any callback.
        if (!isCancelled()) {
            try {
                this.onNextAction.accept(t);
            } catch (Throwable error) {
                cd.b_2.y(error);
                ((FlowSubscription) get()).cancel();
                onError(error);
            }
        }
    }

    @Override
    public final void cancel() {
        kd.b_2.a(this);
    }

    public final boolean isCancelled() {
        return get() == kd.b_2.CANCELLED;
    }

    @Override
    public final void dispose() {
        kd.b_2.a(this);
    }

    @Override
    public final void onComplete() {
        if (get() != kd.b_2.CANCELLED) {
            // The marker is set before the action runs, so an exception from the action cannot
            // lead to a second run; such exceptions go to ErrorHooks, since no other callback is
            // left to receive them.
            lazySet(kd.b_2.CANCELLED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable error) {
                cd.b_2.y(error);
                ErrorHooks.report(error);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (get() != kd.b_2.CANCELLED) {
            lazySet(kd.b_2.CANCELLED);
            try {
                this.onErrorAction.accept(error);
            } catch (Throwable callbackError) {
                cd.b_2.y(callbackError);
                // When the error consumer itself throws, the original error and the new one are
                // reported together in a CombinedException.
                ErrorHooks.report(new CombinedException(error, callbackError));
            }
        } else {
            // An error that arrives after termination still reaches ErrorHooks instead of being
            // dropped.
            ErrorHooks.report(error);
        }
    }

    @Override
    public final void request(long count) {
        ((FlowSubscription) get()).request(count);
    }
}
