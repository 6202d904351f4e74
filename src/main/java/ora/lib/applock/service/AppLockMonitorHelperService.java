/*
 * Helper service with id 180731 whose getService returns the static AppLockMonitorService
 * instance.
 */
package ora.lib.applock.service;

import android.app.Service;

import helper.BaseHelperService;

public class AppLockMonitorHelperService extends BaseHelperService {
    @Override
    public final int getServiceId() {
        return 180731;
    }

    @Override
    public final Service getService() {
        return AppLockMonitorService.instance;
    }
}
