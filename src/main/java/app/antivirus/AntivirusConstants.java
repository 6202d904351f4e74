package app.antivirus;

import core.NamedConfig;

public final class AntivirusConstants {
    /**
     * Shared config named "antivirus".
     */
    public static final NamedConfig antivirusLogger = new NamedConfig("antivirus");
}
