// Stand-in for the InMobi SDK, com.inmobi.media.la_2$h: the chrome client of InMobi's ad web view
// (la_2). Its static steps are the buttons of the dialogs it shows for a page: a/b(JsResult) confirm
// a JavaScript alert or confirm, c(JsResult) cancels it; a/b(GeolocationPermissions.Callback) allow
// or deny the page's location request (not remembered).
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public final class la_2$h {
    private la_2$h() {
    }

    public static void a(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void b(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void c(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }
}
