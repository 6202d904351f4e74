/*
 * Base for device-specific permission handling: subclasses report a permission's status and their
 * supported types, while this class builds permission requests and routes a request's code to the
 * matching guide action.
 */
package permissionguide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.media3.exoplayer.analytics.n_2;

import app.listeners.ActivityRunnable;

import java.util.HashSet;

public abstract class PermissionUtil {
    public static final logging.Logger2 log = new logging.Logger2("PermissionUtil");

    public abstract int checkPermissionStatus(int typeId, Context context);

    
    public abstract HashSet getTypes();

    public int getOverlayType() {
        // Returns 2038 from API 26 on and 2010 below it; subclasses can override this.
        return Build.VERSION.SDK_INT >= 26 ? 2038 : 2010;
    }

    public final app.permission.PermissionChecker createRequest(int typeId) {
        app.permission.PermissionChecker request = new app.permission.PermissionChecker(this, typeId);
        // The guide opener is built from both this util and the new request before the request is
        // returned.
        request.guideOpener = new n_2(7, this, request);
        return request;
    }

    public void openGuide(Activity activity, app.permission.PermissionChecker request) {
        // Each branch runs its action synchronously on the calling thread; code 8 goes through
        // TaskRunnable type 0, which calls the same openPermissionSettings helper.
        if (request.requestCode == 1) {
            new androidx.activity.a_2(activity, 28).run();
            
        } else if (request.requestCode == 5) {
            new ActivityRunnable(activity, 3).run();
            
        } else if (request.requestCode == 8) {
            new TaskRunnable(activity, 0).run();
            
        } else if (request.requestCode == 9) {
            new androidx.core.widget.a_2(activity, 24).run();
            
        } else if (request.requestCode == 15) {
            PermissionChecks.requestAllFilesAccess(activity, 0, true);
            
        } else {
            // Any other code only logs an error, so no guide is shown.
            String logMessage = "Unexpected permission type, typeId: " + request.requestCode;
            log.error(logMessage, null);
        }
    }
}
