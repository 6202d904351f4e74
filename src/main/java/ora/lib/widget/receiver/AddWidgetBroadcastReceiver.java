/*
 * Logs and reports one analytics event for each widget-added broadcast, with the widget's type
 * read from the intent.
 */
package ora.lib.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.Optional;

import analytics.Analytics;
import battery.ExtraTypeMapper;
import logging.Logger2;

/**
 * Told by the launcher that a widget the app asked to pin was added; the "type" extra names the
 * widget (e.g. "battery_info_widget").
 */
public class AddWidgetBroadcastReceiver extends BroadcastReceiver {
    public static final Logger2 LOGGER = Logger2.forClass(AddWidgetBroadcastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields a null type, which the event reports as "unknown", so the
        // single-entry map always gets a value.
        String type = (String) Optional.ofNullable(intent).map(new ExtraTypeMapper(2)).orElse(null);
        LOGGER.info("Widget added, type: " + type);
        Analytics.getInstance().sendEvent("add_widget_success",
                Collections.singletonMap("type", type == null ? "unknown" : type));
    }
}
