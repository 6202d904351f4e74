/*
 * Keeps one process-wide instance. The static initializer builds it by reflection through the
 * no-argument constructor of AndroidComponentsImpl, but only when ObjectHelper reports Android as
 * available. If that check fails, or construction throws, INSTANCE stays null, so callers must
 * null-check it.
 */
package app.bus;

import com.bumptech.glide.manager.g_2;

import component.ComponentProvider;

import detect.ObjectHelper;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

import provider.AndroidComponentProvider;

public abstract class EventBusProvider {
    public static final EventBusProvider INSTANCE;
    public final ComponentProvider provider;
    public final g_2  config;

    static {
        EventBusProvider instance = null;
        if (ObjectHelper.isAndroidAvailable()) {
            try {
                // Any Throwable is caught here, including a failed cast, so loading this class
                // never fails because of this step.
                instance = (EventBusProvider)AndroidComponentsImpl.class.getConstructor().newInstance();
            } catch (Throwable e) {
                // stays null when the Android components can't be created
            }
        }

        INSTANCE = instance;
    }

    public EventBusProvider(AndroidComponentProvider provider, g_2 config) {
        this.provider = provider;
        this.config = config;
    }
}
