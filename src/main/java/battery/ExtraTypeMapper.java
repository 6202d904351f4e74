/*
 * Maps an object to one value chosen by type: 0 gives a BatterySample's current, 1 gives a
 * NamedItem's name, and any other type gives the "type" string extra of an Intent. An object of
 * the wrong class makes the cast throw.
 */
package battery;

import android.content.Intent;

import java.util.function.Function;

import batteryinfo.BatterySample;
import entries.NamedItem;
import ora.lib.widget.receiver.AddWidgetBroadcastReceiver;

public final class ExtraTypeMapper implements Function
{
    public final int type;

    public ExtraTypeMapper(int i)
    {
        type = i;
    }

    @Override
    public final Object apply(Object obj)
    {
        switch (type) {
            case 0:
                return ((BatterySample) obj).current;
            case 1:
                return ((NamedItem) obj).name;
            default:
                Intent intent = (Intent) obj;
                logging.Logger2 logger = AddWidgetBroadcastReceiver.LOGGER;
                return intent.getStringExtra("type");
        }
    }
}
