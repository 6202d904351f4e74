/*
 * Turns a ConfigKey into an ordered list of remote keys to try and picks the first one that a
 * KeyChecker reports present. ConditionalValues walks the same candidate list when it looks for
 * conditional values, but without the test_ forms.
 */
package app.remoteconfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds which remote key holds the value for a ConfigKey. A key with variants in the middle of its
 * path (e.g. a region) falls back to the shorter keys without them: "app_US_X", then "app_X". With
 * the remote config test switch on, the "test_" form of each key is tried first.
 */
public final class KeyResolver {

    /** Answers whether a remote key has a value. */
    public interface KeyChecker {
        boolean hasKey(String key);
    }

    public KeyChecker checker;

    /**
     * Returns the first candidate key that the checker has; if none has a value, the full key
     * when returnFullKeyIfMissing is set, else null.
     */
    public static String resolve(ConfigKey key, KeyChecker checker, boolean returnFullKeyIfMissing, boolean testEnabled) {
        List<String> candidates = candidates(key);
        if (candidates.isEmpty()) {
            return null;
        }
        for (String candidate : candidates) {
            // Both forms of one candidate are tried before moving to the next candidate, so with
            // names app, US, X a present app_US_X wins over test_app_X.
            if (testEnabled && checker.hasKey("test_" + candidate)) {
                return "test_" + candidate;
            }
            if (checker.hasKey(candidate)) {
                return candidate;
            }
        }
        // The fallback is the full key without the test_ prefix, even when the test switch is on.
        return returnFullKeyIfMissing ? candidates.get(0) : null;
    }

    static List<String> candidates(ConfigKey key) {
        List<String> candidates = new ArrayList<>();
        String[] names = key.names;
        // A null or empty path gives no candidates, and resolve then returns null.
        if (names == null || names.length == 0) {
            return candidates;
        }
        candidates.add(key.toString());
        // Drop the middle names one at a time from the right, keeping the section and the value's
        // own name.
        for (int kept = names.length - 2; kept >= 1; kept--) {
            // For a, b, c, X this adds a_b_X and then a_X after a_b_c_X; a path of two names or
            // one gets only its full key.
            List<String> path = new ArrayList<>(Arrays.asList(names).subList(0, kept));
            path.add(names[names.length - 1]);
            candidates.add(new ConfigKey(path.toArray(new String[0])).toString());
        }
        return candidates;
    }
}
