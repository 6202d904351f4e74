/*
 * Static helpers that map small mode numbers to values, do float and protobuf size arithmetic, and
 * build strings that are returned or handed to a logger with a tag. Each method is stateless and
 * does one step. The logging helpers take the tag as their last argument, after the message parts.
 */
package android.support.v4.media;

import android.net.Uri;

import androidx.media3.common.util.Log;

import com.applovin.impl.sdk.n;
import com.google.protobuf.CodedOutputStream;
import com.mbridge.msdk.foundation.tools.aa_2;

import logging.Logger2;

public final class d_2 {
    public static int b(int mode) {
        // Modes 1 and 2 map to themselves. Any other value reaches `throw null`, which raises a
        // NullPointerException.
        switch (mode) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw null;
        }
    }

    public static String a(int mode) {
        // Each mode from 1 to 6 has its own suffix. Any other mode throws a NullPointerException.
        switch (mode) {
            case 1:
                return "_as";
            case 2:
                return "_astui";
            case 3:
                return "_astfd";
            case 4:
                return "_asti";
            case 5:
                return "_fs";
            case 6:
                return "_bs";
            default:
                throw null;
        }
    }

    public static float c(float value, float x, float a, float b) {
        // Shifts value by x, scales it by a, then adds b. For example, c(5, 2, 3, 1) gives
        // (5-2)*3+1 = 10.
        return (value - x) * a + b;
    }

    public static int d(int fieldNumber, int a, int b) {
        // The tag size comes from the field number alone. It is one byte for fields 1 to 15 and
        // two bytes for fields 16 to 2047, so d(1, 4, 2) = 1+4+2 = 7.
        return CodedOutputStream.computeTagSize(fieldNumber) + a + b;
    }

    public static String e(int num, String s) {
        return num + s;
    }

    public static String f(String prefix, Uri suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static StringBuilder g(String str1, long value, String str2) {
        return new StringBuilder(str1).append(value).append(str2);
    }

    public static StringBuilder h(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void i(String str1, int code, String str2) {
        // The tag is the last parameter, str2. The message is str1 followed by the code.
        Log.w(str2, new StringBuilder(str1).append(code).toString());
    }

    public static void j(String str1, String str2, n logger, String tag) {
        String msg = new StringBuilder(str1).append(str2).toString();
        logger.f(tag, msg);
    }

    public static void k(StringBuilder buffer, String s3, Logger2 logger) {
        buffer.append(s3);
        // The caller's buffer is changed in place, because s3 stays appended after the call.
        logger.log(buffer.toString());
    }

    public static void l(Throwable t, StringBuilder buffer, String tag) {
        // A null exception message is appended as the text "null". The buffer also keeps the
        // message after the call.
        buffer.append(t.getMessage());
        aa_2.a(tag, buffer.toString());
    }
}
