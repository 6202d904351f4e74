package configcache;

import java.util.regex.Pattern;

/**
 * Reads remote-config values: the patterns a string value must match to count as true or false.
 */
public final class RegexConstants {
    public static final Pattern truePattern =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern falsePattern =
            Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
}
