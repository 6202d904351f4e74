package jobservice;

import androidx.core.app.JobIntentService;

/**
 * Common base of the app's JobIntentServices (cache and database clean-ups, config sync); each
 * does its work in onHandleWork and is started with JobIntentService.enqueueWork.
 */
public abstract class BaseJobIntentService extends JobIntentService {
}
