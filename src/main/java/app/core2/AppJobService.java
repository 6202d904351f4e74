/*
 * Abstract base for the app's job services that adds nothing to ThinkJobIntentService.
 */
package app.core2;

import androidx.core.app.ThinkJobIntentService;

public abstract class AppJobService extends ThinkJobIntentService {
}
