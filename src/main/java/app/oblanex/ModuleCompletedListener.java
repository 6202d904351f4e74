/*
 * Adds no behavior to LicenseInitChecker; the constructor passes the client and completion source
 * straight through.
 */
package app.oblanex;

import app.tasks.CompletionSource;

public final class ModuleCompletedListener extends LicenseInitChecker {

  public ModuleCompletedListener(AssetPackServiceClient manager, CompletionSource listener) {
    super(manager, listener);
  }
}
