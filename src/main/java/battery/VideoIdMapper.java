/*
 * Type 0 maps a BatterySample to its current, as BatteryHistory uses for the recent window. Any
 * other type maps a VideoInfo to its id, and the cast throws on any other object.
 */
package battery;

import java.util.function.Function;

import batteryinfo.BatterySample;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoListActivity;

public final class VideoIdMapper implements Function
{
    public final int type;

    public VideoIdMapper(int i)
    {
        type = i;
    }

    @Override
    public final Object apply(Object obj)
    {
        switch (type) {
            case 0:
                return ((BatterySample) obj).current;
            default:
                VideoInfo videoInfo = (VideoInfo) obj;
                int defaultId = VideoListActivity.DEFAULT_ID;
                return videoInfo.id;
        }
    }
}
