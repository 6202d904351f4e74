/*
 * Static helper that turns a text into a 64-character SHA-256 hex string. Equal inputs always give
 * equal strings, which is what the comparison relies on.
 */
package intruder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of a text, as upper-case hex, for comparing an entered password with a stored hash.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02X keeps leading zeros, so byte 0x0A gives "0A" and each byte adds exactly two
                // characters.
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
