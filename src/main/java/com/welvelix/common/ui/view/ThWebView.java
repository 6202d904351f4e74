/*
 * A WebView that shows JavaScript alert, confirm, prompt and before-unload requests and
 * geolocation permission requests as ThinkDialogFragment dialogs. The attribute constructor
 * installs DialogChromeClient only when the context is a FragmentActivity. The client keeps the
 * activity through a weak reference and, if the activity is gone or a BaseActivity reports being
 * paused, cancels the JavaScript request instead of showing anything. destroy detaches the view
 * from its parent before releasing it.
 */
package com.welvelix.common.ui.view;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.sdk.b_2.f_2;
import com.applovin.impl.sdk.b_2.g_2;
import com.ironsource.sdk.mediation.R;

import action.DialogButtonAction;
import fb.DialogInputAction;

import app.listeners.GeolocationDialogListener;
import app.listeners.JsDialogConfirmListener;

import java.lang.ref.WeakReference;

import logging.Logger2;

import app.base.BaseActivity;

public class ThWebView extends WebView {
    static {
        Logger2.tagOf("");
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof FragmentActivity) {
            // The one-argument constructor installs no chrome client, so WebView's default dialog
            // handling applies there.
            setWebChromeClient(new DialogChromeClient((FragmentActivity) context));
        }
    }

    public static void showAlert(FragmentActivity activity, String message) {
        final ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
        builder.titleVisibility = 8;
        builder.message = message;
        // The OK button has no listener, so pressing it only closes the dialog.
        builder.setPositiveButton(R.string.ok, null);
        final Dialog d = builder.create();
        d.setOwnerActivity(activity);
        d.show();
    }

    @Override
    public final void destroy() {
        // Loading is stopped and the view removed from its parent before super.destroy, so the
        // released WebView is no longer in the hierarchy.
        stopLoading();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
        super.destroy();
    }

    public ThWebView(Context context) {
        super(context);
    }

    public static class DialogChromeClient extends WebChromeClient {
        public static final int DEFAULT_VALUE = 0;
        /**
         * A weak reference lets the activity be collected while the WebView and this client still
         * exist; each callback checks for null before use.
         */
        public final WeakReference<FragmentActivity> activityRef;
        /**
         * Kept so that onGeolocationPermissionsHidePrompt can close the dialog it opened.
         */
        public AlertDialog geoDialog;

        public DialogChromeClient(FragmentActivity activity) {
            activityRef = new WeakReference<>((FragmentActivity) activity);
        }

        public final FragmentActivity getActivity() {
            return activityRef.get();
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            if (geoDialog != null && geoDialog.isShowing()) {
                geoDialog.dismiss();
            }
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                // Returning here shows no dialog and leaves the callback unanswered.
                return;
            }

            if (activity instanceof BaseActivity &&  ((BaseActivity) activity).isPaused) {
                return;
            }

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            builder.setTitle(clean.master.antivirus.battery.ora.R.string.geo_location_title);
            builder.message = activity.getString(clean.master.antivirus.battery.ora.R.string.geo_location_message, origin);
            builder.setPositiveButton(clean.master.antivirus.battery.ora.R.string.accept,
                    new DialogButtonAction(0, callback, origin));
            builder.setNegativeButton(clean.master.antivirus.battery.ora.R.string.decline, new GeolocationDialogListener(1, callback, origin));
            geoDialog = builder.create();
            // The dialog cannot be cancelled, so it closes only through a button or
            // onGeolocationPermissionsHidePrompt.
            geoDialog.setCancelable(false);
            geoDialog.setOwnerActivity(activity);
            geoDialog.show();
        }

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            final FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                // Returning true tells the WebView the request was handled, so it shows no dialog
                // of its own.
                return true;
            }

            if (activity instanceof BaseActivity && ((BaseActivity) activity).isPaused) {
                result.cancel();
                return true;
            }

            showAlert(activity, message);
            // The result is confirmed as soon as the dialog is shown, not when the user closes it,
            // so the page's script continues right away.
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            final FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof BaseActivity && ((BaseActivity) activity).isPaused) {
                result.cancel();
                return true;
            }

            // The message is shown as a plain alert and the result confirmed at once, so
            // navigating away from the page is allowed without waiting for the user.
            showAlert(activity, message);
            result.confirm();
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            final FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof BaseActivity && ((BaseActivity) activity).isPaused) {
                result.cancel();
                return true;
            }
            final ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            // The page URL is used as the title, and titleIsUrl marks it as such for the builder.
            builder.title = url;
            builder.titleIsUrl = true;
            builder.message = message;
            // The OK and Cancel buttons get their listeners with the JsResult, so the result is
            // settled only when a button is pressed.
            builder.setPositiveButton(R.string.ok,
                    new JsDialogConfirmListener(result,
                            1));
            builder.setNegativeButton(R.string.cancel,
                    new g_2(result, 2));
            final Dialog d = builder.create();
            d.setOwnerActivity(activity);
            d.show();
            return true;
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            final FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof BaseActivity && ((BaseActivity) activity).isPaused) {
                result.cancel();
                return true;
            }

            // The layout is inflated with a null parent because the dialog builder attaches it as
            // its custom view.
            @SuppressLint("InflateParams") final View dialogView = View.inflate(activity, clean.master.antivirus.battery.ora.R.layout.dialog_prompt, null);
            final TextView tv = dialogView.findViewById(clean.master.antivirus.battery.ora.R.id.tv_message);
            tv.setText(message);
            final EditText et = dialogView.findViewById(clean.master.antivirus.battery.ora.R.id.et_value);
            et.setText(defaultValue);
            final ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            builder.setTitle(clean.master.antivirus.battery.ora.R.string.new_folder);
            builder.customView = dialogView;
            // The OK listener receives the EditText, so the value read from the field is the text
            // at the time of the press, not the default shown at first.
            builder.setPositiveButton(R.string.ok, new DialogInputAction(0, result, et));
            builder.setNegativeButton(R.string.cancel,
                    new f_2(result, 3));
            final Dialog d = builder.create();
            d.setOwnerActivity(activity);
            d.show();
            return true;
        }
    }

}
