/*
 * Helper service with id 180710 whose getService returns the live MainService instance, or null
 * when that service is not running.
 */
package ora.lib.main.service;

import android.app.Service;

import helper.BaseHelperService;

public class MainHelperService extends BaseHelperService {
    @Override
    public final int getServiceId() {
        return 180710;
    }

    @Override
    public final Service getService() {
        return MainService.instance;
    }
}
