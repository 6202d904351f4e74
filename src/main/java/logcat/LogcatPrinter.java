/*
 * Writes each message to logcat with the given level and tag, cutting long ones into consecutive
 * pieces of at most 4000 characters.
 */
package logcat;

import android.util.Log;

import logprinter.Printer;

/** Prints to logcat, splitting messages longer than logcat keeps in one entry. */
public final class LogcatPrinter implements Printer {

    private static final int MAX_LENGTH = 4000;

    @Override
    public void println(int level, String tag, String msg) {
        // Short messages go out as a single entry.
        if (msg.length() <= MAX_LENGTH) {
            Log.println(level, tag, msg);
            return;
        }
        // Example: a 9000-character message prints as pieces of 4000, 4000 and 1000.
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.println(level, tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
