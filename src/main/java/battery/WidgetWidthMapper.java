package battery;

import android.os.Bundle;

import java.util.function.Function;

import batteryinfo.BatterySample;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;

/**
 * Type 0 maps a BatterySample to its temperature. Any other type reads the widget minimum width from a
 * Bundle.
 */
public final class WidgetWidthMapper implements Function
{
    public WidgetWidthMapper(int i)
    {
        type = i;
    }

    public final int type;

    @Override
    public final Object apply(Object obj)
    {
        switch (type) {
            case 0:
                return ((BatterySample) obj).temperature;
            default:
                Bundle bundle = (Bundle) obj;
                int widgetWidth = BatteryInfoWidgetProvider.widgetWidth;
                // A missing "appWidgetMinWidth" key yields 0.
                return bundle.getInt("appWidgetMinWidth");
        }
    }
}
