package androidx.constraintlayout.core.state;

import lockcore.AppLockManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;

import app.remoteconfig.ConditionalValues;

import common.AppContext;
import logging.Logger2;

import ora.lib.applock.config.ConfigChangeController;

import org.json.JSONObject;

import app.core2.StoragePermissionUtil;

import app.core.ForegroundServiceStarter;

import ui.tabs.TabManager;

/**
 * One instance serves every interface listed, and the same int a picks the body wherever a method
 * switches on it. Methods without a switch behave the same for every value of a. The app builds it
 * with 21 (the remote config value of a conditional entry), 24 (app lock's monitor stop: the
 * settings switch and the developer reset), 25 (a config change sent to the monitor) and 26 (the
 * delayed "Usage" check after consent).
 */
public final class h_2 implements ConditionalValues.ValueMapper, TabLayoutMediator.TabConfigurationStrategy, INativeTokenGeneratorListener,
        ForegroundServiceStarter.StartResultCallback, StoragePermissionUtil.UsageConditionChecker {
    // Selects which of the bundled callback bodies runs.
    public final int a;

    public h_2(int i) {
        a = i;
    }

    /**
     * The key is case-sensitive. optString returns an empty string when "Value" is absent.
     */
    @Override
    public Object map(JSONObject object) {
        return object.optString("Value");
    }

    @Override
    public boolean isConditionMet() {
        return StoragePermissionUtil.isUsageAccessGranted(AppContext.context);
    }

    @Override
    public void onResult(boolean z) {
        switch (a) {
            case 24:
                if (!z) {
                    AppLockManager.logger.error("Stop ApplockMonitorService, failed to start AppLockMonitorService", null);
                } else {
                    Logger2 logger = AppLockManager.logger;
                }
                return;
            default:
                if (!z) {
                    ConfigChangeController.logger.error("Failed to start AppLockMonitorService", null);
                } else {
                    Logger2 logger = ConfigChangeController.logger;
                }
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        Logger2 log = TabManager.LOG;
    }

    @Override
    public void onReady(String s) {
        InMemoryTokenStorage.a(s);
    }
}
