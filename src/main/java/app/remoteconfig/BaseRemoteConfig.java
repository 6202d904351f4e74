/*
 * Leaves the typed reads by ConfigKey to subclasses and adds final shortcut forms that build the
 * key with createKey, so every read ends at one of the abstract methods. Defaults pass straight
 * through to the subclass. Only getLong parses on its own: it reads the value as a string and
 * converts it with ValueParser.parseLong.
 */
package app.remoteconfig;

/**
 * Typed reads of the remote config. Each read takes the value's key (a ConfigKey, or its path of
 * names) and the default the caller uses when the config has no such value.
 */
public abstract class BaseRemoteConfig {

    public abstract ConfigObject getJsonObject(ConfigKey key, ConfigObject defaultValue);

    public abstract double getDouble(ConfigKey key, double defaultValue);

    public abstract String getString(ConfigKey key, String defaultValue);

    public abstract boolean getPrimitiveBoolean(String key);

    public abstract boolean getBoolean(ConfigKey key, boolean defaultValue);

    /** The key section + names ("ads", "ConfigTiny" is "ads_ConfigTiny"); section may be null. */
    public final ConfigKey createKey(String section, String... names) {
        if (section == null) {
            // Without a section, the names array itself becomes the path.
            return new ConfigKey(names);
        }
        // With a section, the path is one longer, with the section first and then the names in
        // order; for example, ("ads", "Config", "Tiny") gives [ads, Config, Tiny].
        String[] path = new String[names.length + 1];
        path[0] = section;
        System.arraycopy(names, 0, path, 1, names.length);
        return new ConfigKey(path);
    }

    public final boolean getBoolean(String section, String name, boolean defaultValue) {
        return getBoolean(createKey(section, name), defaultValue);
    }

    public final String getString(String name, String defaultValue) {
        return getString(createKey(null, name), defaultValue);
    }

    public final ConfigObject getJsonObject(String section, String name, ConfigObject defaultValue) {
        return getJsonObject(createKey(section, name), defaultValue);
    }

    /**
     * The default comes first because the varargs path must be last; the whole path is used with
     * no section.
     */
    public final double getDouble(double defaultValue, String... path) {
        return getDouble(createKey(null, path), defaultValue);
    }

    public final long getLong(long defaultValue, String... path) {
        // Fetched as a string with a null default, so a missing value and an unparsable one both
        // fall back to defaultValue; "7.9" gives 7.
        return ValueParser.parseLong(getString(createKey(null, path), null), defaultValue);
    }
}
