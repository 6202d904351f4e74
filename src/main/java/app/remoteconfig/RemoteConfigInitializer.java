/*
 * Listener for the helper that wires the AppConfig singleton on initialize and re-reads config on
 * refresh. initialize builds the source, parser, key resolver, conditional source and evaluator,
 * then loads placeholders and records the first init time. It then sets ready and notifies app
 * delegates, applies event filters, and calls onReady on the AppConfig listeners. refresh runs
 * only once ready: it clears the parsed-JSON caches, sends analytics events for the configured
 * keys, reloads placeholders and notifies the same three groups.
 */
package app.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import analytics.Analytics;

import app.ads.AppLifecycleListener;

import appdelegate.DelegateConfigCallbacks;

import common.AppContext;
import logging.Logger2;

import ora.lib.application.ApplicationDelegateManager;

public final class RemoteConfigInitializer implements FirebaseRemoteConfigHelper.FirebaseRemoteConfigInitListener {
    public final RemoteConfigHandler component;

    public RemoteConfigInitializer(RemoteConfigComponent component) {
        this.component = component;
    }

    /**
     * updatePlaceholders must come after source, parser, remoteSource and evaluator are assigned,
     * because it reads from or writes into each of them. ready is set only after all wiring, and
     * until then every getter returns its default.
     */
    public final void initialize() {
        RemoteConfigLogger.logger.debug("");
        RemoteConfigHandler component = this.component;
        AbstractDecoder source = new FirebaseRemoteConfigSource();
        RemoteConfigComponent self = (RemoteConfigComponent) component;
        // The singleton is configured here, while the listeners and filters below use the
        // component's controller. Those are the same object only if the component was built with
        // the singleton.
        AppConfig controller = AppConfig.getInstance();
        Object parserLogger = ValueParser.logger;
        RemoteConfigSettings settings = self.settings;
        ValueParser parser = new ValueParser();
        parser.tag = "";
        parser.flags = settings.flags;
        controller.settings = settings;
        controller.source = source;
        controller.parser = parser;
        KeyResolver placeholders = new KeyResolver();
        placeholders.checker = controller.conditionChecker;
        controller.placeholders = placeholders;
        controller.remoteSource = new ConditionalValues(settings);
        ConditionalValues remoteSource = controller.remoteSource;
        // Gives ConditionalValues key checks and array reads through the controller's source.
        remoteSource.lookup = new RemoteConfigSourceAdapter(controller);

        ValueParser parserInstance = controller.parser;
        ConfigEvaluator evaluator = new ConfigEvaluator(parserInstance, settings);
        controller.evaluator = evaluator;

        ValueParser parser2 = controller.parser;
        String string = "";
        parser2.tag = string;

        controller.updatePlaceholders();

        Context context = AppContext.application;
        SharedPreferences sp = context.getSharedPreferences("app_remote_config", 0);
        // Stores the first init time once. A missing or non-positive stored value is replaced with
        // the current wall-clock milliseconds, and later runs keep it. If the preferences or the
        // editor are null, nothing is stored.
        long firstInitTime = sp == null ? 0L : sp.getLong("first_init_time", 0L);
        if (firstInitTime <= 0L) {
            long currentTime = System.currentTimeMillis();
            context = AppContext.application;
            sp = context.getSharedPreferences("app_remote_config", 0);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putLong("first_init_time", currentTime);
                editor.apply();
            }
        }

        controller.ready = true;

        RemoteConfigCallbacks callbacks = self.callbacks;
        if (callbacks != null) {
            DelegateConfigCallbacks listener = (DelegateConfigCallbacks) callbacks;
            ApplicationDelegateManager appManager = listener.manager;
            ArrayList<AppLifecycleListener> list = appManager.delegates;
            for (AppLifecycleListener item : list) {
                item.onRemoteConfigReady(appManager.application);
            }
        }

        AppConfig controller2 = self.controller;
        AppConfig.applyEventFilters(controller2);
        AppConfig controller3 = self.controller;
        java.util.ArrayList<AppConfig.RemoteConfigListener> list2 = controller3.listeners;
        for (AppConfig.RemoteConfigListener item : list2) {
            item.onReady();
        }
    }

    /**
     * Does nothing until initialize has set ready. The caches are cleared first, so the reads
     * below and later getters reparse the new values.
     */
    public final void refresh() {
        RemoteConfigLogger.logger.debug("");
        RemoteConfigHandler component = this.component;
        RemoteConfigComponent self = (RemoteConfigComponent) component;
        AppConfig controller = AppConfig.getInstance();
        if (controller.ready) {
            controller.objectCache.clear();
            controller.arrayCache.clear();
            AbstractDecoder source = controller.source;
            if (source != null) {
                source.endStructure();
            }

            String key = "com_SendEventKeys";
            ConfigKey name = controller.createKey(null, new String[]{key});

            // Each entry is a top-level key or an "object.field" path, and each one sends an event
            // named key-value. Example: "ui.theme" reads object "ui", then its nested "theme", and
            // sends "ui.theme-dark". A missing object, or a missing nested value (null
            // concatenates as "null"), sends "ui.theme-null". A missing plain key also defaults to
            // "null".
            String[] keys = controller.getStringArray(name, null);
            if (keys != null && keys.length > 0) {
                String value;
                for (String item : keys) {
                    boolean hasDot = item.contains(".");
                    if (hasDot) {
                        String[] parts = item.split("\\.");
                        // An entry such as "a." splits to one part and is skipped.
                        if (parts.length < 2) continue;

                        String pathName = parts[0];
                        ConfigKey name2 = controller.createKey(null, new String[]{pathName});
                        ConfigObject objectValue = controller.getJsonObject(name2, null);
                        if (objectValue != null) {
                            value = RemoteConfigController.getNestedValue(objectValue, parts, 1);
                        } else {
                            value = "null";
                        }
                    } else {
                        ConfigKey name2 = controller.createKey(null, new String[]{item});
                        value = controller.getString(name2, "null");
                    }

                    String eventName = item + "-" + value;
                    Analytics.getInstance().sendEvent(eventName, null);
                }
            } else {
                Logger2 log = RemoteConfigController.logger;
                log.debug("No Event for KeyValues to send");
            }

            // Placeholders are reloaded after the events are sent, so the reads above still used
            // the old placeholder maps.
            controller.updatePlaceholders();

            RemoteConfigCallbacks callbacks = self.callbacks;
            if (callbacks != null) {
                DelegateConfigCallbacks listener = (DelegateConfigCallbacks) callbacks;
                ApplicationDelegateManager appManager = listener.manager;
                ArrayList<AppLifecycleListener> list = appManager.delegates;
                for (AppLifecycleListener item : list) {
                    Application app = appManager.application;
                    item.onRemoteConfigRefreshed();
                }
            }

            AppConfig controller2 = self.controller;
            AppConfig.applyEventFilters(controller2);

            AppConfig controller3 = self.controller;
            java.util.ArrayList<AppConfig.RemoteConfigListener> list2 = controller3.listeners;
            for (AppConfig.RemoteConfigListener item : list2) {
                item.onRefresh();
            }
        }
    }
}
