/*
 * Worker task that hands a delivery context back to the scheduler's action with a higher attempt
 * count.
 */
package scheduler;

import runtime.DeliveryContext;

import threading.WorkerRunner;

public final class RetryJob implements WorkerRunner.WorkerTask {
  public final DeliveryContext item;
  public final LicenseInitChecker owner;

  public final int attempt;

  public RetryJob(LicenseInitChecker scheduler, DeliveryContext deliveryContext, int val) {
    this.owner = scheduler;
    this.item = deliveryContext;
    this.attempt = val;
  }

  @Override
  public Object execute() {
    LicenseInitChecker scheduler = this.owner;
    DeliveryContext deliveryContext = this.item;
    int val = this.attempt;
    BaseAction action = scheduler.action;
    // The count goes up by one on each pass, so a job started at attempt 2 is scheduled again as
    // attempt 3.
    action.schedule(deliveryContext, val + 1);
    return null;
  }
}
