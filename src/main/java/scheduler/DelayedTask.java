/*
 * Serves two callers through one class. As a worker task for a LicenseInitChecker it marks a batch
 * of events as failed and pushes the context's next call time forward. As a resolver for a
 * DelegatingScheduledExecutor it schedules a runnable after a delay. The constructor used decides
 * which types the fields hold, so only the matching method works.
 */
package scheduler;

import com.applovin.exoplayer2.h.d0_2;

import concurrent.DelegatingFuture;
import concurrent.DelegatingScheduledExecutor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import runtime.DeliveryContext;

import storage.EventStore;

import threading.WorkerRunner;

public final class DelayedTask implements WorkerRunner.WorkerTask, DelegatingFuture.Resolver {
  /**
   * Used as a time offset in both roles: milliseconds added to the clock in execute, and a delay
   * in the given TimeUnit in resolve.
   */
  public final long isRetry;

  public final Object items;
  public final Object owner;

  public final Object transportContext;

  public DelayedTask(LicenseInitChecker scheduler, Iterable iterable, DeliveryContext deliveryContext, long val) {
    this.owner = scheduler;
    this.items = iterable;
    this.transportContext = deliveryContext;
    this.isRetry = val;
  }

  @Override
  public ScheduledFuture resolve(DelegatingFuture.Completer completer) {
    DelegatingScheduledExecutor executor = (DelegatingScheduledExecutor) this.owner;
    Runnable runnable = (Runnable) this.items;
    TimeUnit timeUnit = (TimeUnit) this.transportContext;
    // The runnable is wrapped with the completer before it reaches the executor's scheduler, and
    // the delay runs from the moment resolve is called.
    return executor.scheduler.schedule(new d0_2(executor, runnable, completer, 5), this.isRetry, timeUnit);
  }

  @Override
  public Object execute() {
    LicenseInitChecker scheduler = (LicenseInitChecker) this.owner;
    Iterable iterable = (Iterable) this.items;
    DeliveryContext deliveryContext = (DeliveryContext) this.transportContext;
    final EventStore eventStore = scheduler.eventStore;
    // The failure is recorded first, then the next call time is set to the current clock value
    // plus the offset, for example 2000 plus 30000 gives 32000.
    eventStore.recordFailure(iterable);
    eventStore.recordNextCallTime(scheduler.clock.getTime() + this.isRetry, deliveryContext);
    return null;
  }

  public DelayedTask(DelegatingScheduledExecutor executor, Runnable runnable, long val, TimeUnit timeUnit) {
    this.owner = executor;
    this.items = runnable;
    this.isRetry = val;
    this.transportContext = timeUnit;
  }
}
