/*
 * Handles an error callback for a notifyModuleCompleted call. It finishes the pending task, logs
 * the bundle's error code and resends the call with one fewer retry.
 */
package app.oblanex;

import android.os.Bundle;

import app.tasks.CompletionSource;

public final class RetryingModuleCompletedListener extends LicenseInitChecker {
  public final AssetPackServiceClient owner;
  public final int sessionId;
  public final String moduleName;
  public final int retries;

  public RetryingModuleCompletedListener(AssetPackServiceClient manager, CompletionSource listener, int sessionId, String moduleName, int retries) {
    super(manager, listener);
    this.owner = manager;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.retries = retries;
  }

  @Override
  public final void onError(Bundle bundle) {
    AssetPackServiceClient service = this.owner;
    // The current task is finished before any retry, so each attempt's completion is released on
    // its own.
    service.connection.finishTask(completion);
    int statusCode = bundle.getInt("error_code");
    AssetPackServiceClient.logger.log("onError(%d), retrying notifyModuleCompleted...", new Object[]{statusCode});
    // With retries at 2 this call resends with 1. At 0 nothing is resent, and the error only ends
    // up logged.
    if (this.retries > 0) {
      int retries = this.retries - 1;
      int sessionId = this.sessionId;
      String moduleName = this.moduleName;
      service.notifyModuleCompleted(sessionId, retries, moduleName);
    }
  }
}
