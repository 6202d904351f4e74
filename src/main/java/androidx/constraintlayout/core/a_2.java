/*
 * Stateless helpers for layout inflation, string building and starting an activity by explicit
 * class; none keeps state between calls.
 */
package androidx.constraintlayout.core;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers the code calls by letter: d inflates a layout, g finishes a log line, j starts
 * a builder, p opens a screen.
 */
public final class a_2 {

    private a_2() {
    }

    /** Inflates layoutId with the context of contextView, laid out for root. */
    public static View d(View contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the returned view is root after the child is added; with false it
        // is the new view, given root's layout params.
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Appends the four parts to builder and returns the whole text. */
    public static String g(StringBuilder builder, String text1, Object value1, String text2, Object value2) {
        return builder.append(text1).append(value1).append(text2).append(value2).toString();
    }

    /** A builder that starts with the text of value. */
    public static StringBuilder j(Object value) {
        // String.valueOf turns null into "null", so the builder never starts from a null.
        return new StringBuilder(String.valueOf(value));
    }

    /** Opens the activity class from activity. */
    public static void p(Activity activity, Class<?> activityClass) {
        // An explicit Intent with no extras or flags, so exactly activityClass is started.
        activity.startActivity(new Intent(activity, activityClass));
    }
}
