/*
 * A Binder that holds a reference to an ExtractionForegroundService in its public final field.
 */
package app.oblanex;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ForegroundServiceBinder extends Binder {

  public final ExtractionForegroundService service;

  public ForegroundServiceBinder(ExtractionForegroundService service) {
    this.service = service;
  }
}
