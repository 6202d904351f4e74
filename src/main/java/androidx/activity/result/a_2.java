package androidx.activity.result;

import java.util.HashMap;

/** Outlined helpers: one-pair event maps, string joins and the channel's name. */
public final class a_2 {

    private a_2() {
    }

    /** A map of one key/value pair. */
    public static HashMap<String, Object> m(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static StringBuilder l(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3);
    }

    public static String h(Throwable throwable, StringBuilder builder) {
        return builder.append(throwable.getMessage()).toString();
    }

    /** The promotion channel's name: 1 is "Global". */
    public static String d(int channelId) {
        if (channelId == 1) {
            return "Global";
        }
        throw new IllegalArgumentException("Unknown channel id: " + channelId);
    }
}
