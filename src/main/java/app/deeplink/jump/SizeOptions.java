/*
 * Holds a fixed list of five size values: 3, 10, 20, 30 and 50.
 */
package app.deeplink.jump;

import java.util.Arrays;
import java.util.List;

public final class SizeOptions {
    public final List<Integer> sizeValues = Arrays.asList(3, 10, 20, 30, 50);
}
