/*
 * Static helpers for building text and JSON, doing scaled arithmetic, and computing protobuf
 * varint sizes. Several builders take a caller's working StringBuilder, flush it into an output
 * buffer and return a fresh one for the caller to use next. Other methods write warnings or
 * analytics events from string parts. JSON failures surface as unchecked throws through the
 * private rethrow helper.
 */
package android.support.v4.media;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.media3.common.util.Log;

import com.bytedance.sdk.component.adexpress.dynamic.b.h_2;
import com.google.protobuf.CodedOutputStream;
import com.mbridge.msdk.foundation.tools.aa_2;

import analytics.Analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/** Outlined helpers; members no caller in the tree uses and whose types are not built (l, n, r, u, apply) were dropped. */
public final class e_2 {
    public static char a(int mode) {
        // Modes 1 and 3 open with a brace, and modes 2 and 4 open with a bracket. The same numbers
        // in b give the matching closer, so a(2)='[' pairs with b(2)=']'. Other modes throw a
        // NullPointerException.
        switch (mode) {
            case 1:
                return '{';
            case 2:
                return '[';
            case 3:
                return '{';
            case 4:
                return '[';
            default:
                throw null;
        }
    }

    public static char b(int mode) {
        switch (mode) {
            case 1:
                return '}';
            case 2:
                return ']';
            case 3:
                return '}';
            case 4:
                return ']';
            default:
                throw null;
        }
    }

    public static float c(float value, float numerator, float denominator, float base) {
        // The multiply happens before the divide. For example, c(10, 3, 4, 1) = 30/4+1 = 8.5.
        return value * numerator / denominator + base;
    }

    public static int d(int value, int numerator, int denominator, int base) {
        // Integer division truncates after the multiply, so d(10, 3, 4, 1) = 30/4+1 = 7+1 = 8. A
        // zero denominator throws ArithmeticException, and a large value*numerator wraps around
        // silently.
        return value * numerator / denominator + base;
    }

    public static Object e(List list, int endOffset) {
        // The index counts back from the end, so an endOffset of 1 gives the last element. An
        // offset of 0 or one greater than the size throws IndexOutOfBoundsException.
        return list.get(list.size() - endOffset);
    }

    public static String f(String str1, int num, String str2, String str3) {
        return new StringBuilder(str1).append(num).append(str2).append(str3).toString();
    }

    public static String g(String str1, Fragment parent, String str2) {
        return new StringBuilder(str1).append(parent).append(str2).toString();
    }

    public static String h(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    public static String i(List list) {
        // Joins the elements with commas and adds no trailing comma, so ["a","b"] becomes "a,b"
        // and an empty list becomes "". An element that is not a CharSequence throws
        // ClassCastException.
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            while (true) {
                builder.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) break;
                builder.append((CharSequence) ",");
            }
        }
        return builder.toString();
    }

    public static StringBuilder j(StringBuilder buffer, int value, String delimiter, StringBuffer output, String resetSuffix) {
        // The value and delimiter go into the caller's buffer first. Its full text is then copied
        // to output, and a new builder seeded with resetSuffix is returned for the caller to use
        // next.
        buffer.append(value);
        buffer.append(delimiter);
        output.append(buffer.toString());
        return new StringBuilder(resetSuffix);
    }

    public static StringBuilder k(StringBuilder buffer, String suffix, StringBuilder result, String resetValue) {
        // Works the same way as j, but with a string suffix and a StringBuilder as the output.
        buffer.append(suffix);
        result.append(buffer.toString());
        return new StringBuilder(resetValue);
    }

    public static JSONObject m(String key1, int value1, String key2, int value2) {
        // JSONException from put, for example on a null key, leaves through rethrow unchecked. If
        // key1 equals key2, the second put overwrites the first, so only value2 remains.
        try {
            JSONObject result = new JSONObject();
            result.put(key1, value1);
            result.put(key2, value2);
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void o(String str1, String str2, String tag) {
        Log.w(tag, new StringBuilder(str1).append(str2).toString());
    }

    public static void p(String paramName, String paramValue, Analytics analytics, String eventName) {
        // The event carries exactly one parameter, built fresh on each call.
        HashMap params = new HashMap();
        params.put(paramName, paramValue);
        analytics.sendEvent(eventName, params);
    }

    public static void q(String str1, Throwable t, String tag) {
        aa_2.d(tag, new StringBuilder(str1).append(t).toString());
    }

    public static void s(StringBuilder buffer, String s1, String s2, String s3) {
        buffer.append(s1);
        buffer.append(s2);
        buffer.append(s3);
    }

    public static boolean t(h_2 node, String name) {
        // TextUtils.equals counts two nulls as equal, so a null name matches a null result.
        return TextUtils.equals(node.j().b(), name);
    }

    public static void v(String str1, int code, String tag) {
        aa_2.a(tag, new StringBuilder(str1).append(code).toString());
    }

    public static int w(int tagSize, int a, int b, int c) {
        // The result is the varint size of tagSize, 1 to 5 bytes, plus the three lengths. For
        // example, 300 takes 2 bytes, so w(300, 1, 1, 1) = 5.
        return CodedOutputStream.computeUInt32SizeNoTag(tagSize) + a + b + c;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged.
        // The return type lets callers write `throw rethrow(th)`.
        throw (T) thrown;
    }
}
