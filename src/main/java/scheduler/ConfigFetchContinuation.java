/*
 * Serves two callers through one class: as a worker task for a LicenseInitChecker, and as a task
 * continuation for a remote config client. The constructor used decides what owner and payload
 * hold, so only the matching method may be called on each instance.
 */
package scheduler;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import runtime.DeliveryContext;

import threading.WorkerRunner;

public final class ConfigFetchContinuation implements WorkerRunner.WorkerTask, Continuation {
  public final Object payload;
  public final long duration;

  public final Object owner;

  public ConfigFetchContinuation(LicenseInitChecker scheduler, DeliveryContext deliveryContext, long val) {
    this.owner = scheduler;
    this.payload = deliveryContext;
    this.duration = val;
  }

  public ConfigFetchContinuation(com.google.firebase.remoteconfig.internal.c cVar, long val, HashMap hashMap) {
    this.owner = cVar;
    this.duration = val;
    this.payload = hashMap;
  }

  @Override
  public Object execute() {
    LicenseInitChecker scheduler = (LicenseInitChecker) this.owner;
    DeliveryContext deliveryContext = (DeliveryContext) this.payload;
    // The next call time is the clock's current value plus duration; for example, time 1000 with
    // duration 500 records 1500 for this context.
    long nextCallTime = scheduler.clock.getTime() + this.duration;
    scheduler.eventStore.recordNextCallTime(nextCallTime, deliveryContext);
    return null;
  }

  @Override
  public Object then(Task task) {
    // Passes duration, the finished task and the map straight to the owner's b method and returns
    // what it returns.
    return ((com.google.firebase.remoteconfig.internal.c) this.owner).b(this.duration, task, (Map) this.payload);
  }
}
