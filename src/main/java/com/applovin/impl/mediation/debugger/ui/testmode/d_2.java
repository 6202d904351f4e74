/*
 * Routes clicks from many unrelated screens, dialogs and views through one View.OnClickListener.
 * Each instance pairs a target object with an integer action id fixed at construction. onClick
 * switches on that id, casts the target to the type that branch expects and calls into it, so the
 * id alone decides which cast and which action run. Ids not listed fall to the default branch and
 * do nothing, while ids 7, 11, 12, 14, 18 and 27 all just finish an activity.
 */
package com.applovin.impl.mediation.debugger.ui.testmode;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import notificationdata.NotificationDataManager;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.applock.ui.activity.AddAppLockActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import android.net.Uri;
import android.provider.Settings;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import android.content.Intent;
import android.view.View;

import app.main.BaseMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.clean.ui.view.HomePrimaryButton;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.main.ui.view.PremiumMessageView;
import ui.toolkit.HomeFragment;

// Dispatches a click to the target object according to the action id.
public final class d_2 implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; it never changes after construction, so one listener
     * always does the same action.
     */
    public final int actionId;
    /**
     * Object the chosen branch casts and acts on; its real type must match the cast in the
     * actionId's branch, otherwise onClick throws ClassCastException on the first click.
     */
    public final Object target;

    /**
     * Argument order is target first, then id; the constructor only stores both and nothing is
     * checked until a click arrives.
     */
    public d_2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view argument is not read; every branch works only from target.
        switch (actionId) {
            case 3:
                // App update dialog screen: a tap outside the dialog closes the screen.
                ((com.welvelix.common.appupdate.UpdateDialogActivity) target).finish();
                break;
            case 5: {
                // The arrow under the home features scrolls down to the recommendation cards.
                HomeFragment fragment = (HomeFragment) target;
                // Scrolls vertically to the recommendation view's top edge, which getTop measures
                // relative to its parent; the horizontal position stays at 0.
                fragment.scrollView.smoothScrollTo(0, fragment.recommendationView.getTop());
                break;
            }
            case 6: {
                HomePrimaryButton button = (HomePrimaryButton) target;
                // A button with no listener set swallows the click silently.
                if (button.listener != null) {
                    button.listener.onPrimaryButtonClicked();
                }
                break;
            }
            case 8: {
                // Confirm button of the engine-ready screen: choose a normal or a deep scan.
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) target;
                // The tag string names the dialog instance in the activity's fragment manager.
                new AntivirusEngineReadyActivity.DeepScanChoiceDialog().showSafely(activity, "DeepScanChoiceDialog");
                break;
            }
            case 10:
                // Add app lock: the title bar's search back button returns to the plain title.
                ((AddAppLockActivity) target).titleBar.setTitleMode(TitleBar.Mode.View);
                break;
            case 7:
            case 11:
            case 12:
                // Ads debug screen / app lock main screen / password reset: title-bar back.
                ((android.app.Activity) target).finish();
                break;
            case 13: {
                // Break-in photo: a tap slides the title bar up and the info panel down, the next
                // one slides them back (300 ms); taps while they move are ignored.
                ora.lib.applock.ui.activity.BreakInAlertDetailActivity activity =
                        (ora.lib.applock.ui.activity.BreakInAlertDetailActivity) target;
                // The flag is checked and set before the animation starts, so a second tap falls
                // through here; it is set to true for both directions and nothing in this branch
                // sets it back to false.
                if (activity.isFullScreen) {
                    break;
                }
                activity.isFullScreen = true;
                android.animation.AnimatorSet set = new android.animation.AnimatorSet();
                set.setDuration(300L);
                set.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
                // showInfoPanel picks the direction: true hides, moving the title bar up by its
                // own height and the info layout down by its height (a 150 px title bar goes from
                // 0 to -150); false brings both back.
                if (activity.showInfoPanel) {
                    set.playTogether(android.animation.ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, 0, -activity.titleBar.getHeight()),
                            android.animation.ObjectAnimator.ofFloat(activity.infoLayout, View.TRANSLATION_Y, 0, activity.infoLayout.getHeight()));
                    set.addListener(new app.listener.BreakInAlertHideAnimatorListener(activity));
                } else {
                    // With a single value, ObjectAnimator.ofFloat animates from the property's
                    // current value to that value, so the slide back starts from the hidden
                    // offsets.
                    set.playTogether(android.animation.ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, 0),
                            android.animation.ObjectAnimator.ofFloat(activity.infoLayout, View.TRANSLATION_Y, 0));
                    set.addListener(new app.listener.BreakInAlertShowAnimatorListener(activity));
                }
                // Both animators share the set's duration and interpolator, so the two views move
                // in step.
                set.start();
                break;
            }
            case 14:
                // Break-in alerts list: title-bar back.
                ((android.app.Activity) target).finish();
                break;
            case 15: {
                // Security question, "Skip" (first app lock set-up): on to the app lock's main screen.
                SecurityQuestionActivity activity = (SecurityQuestionActivity) target;
                // The security-question screen is finished after the launch, so back from the main
                // screen does not return to it.
                activity.startActivity(new Intent(activity, AppLockMainActivity.class));
                activity.finish();
                break;
            }
            case 16: {
                // Lock screen menu, "Hide pattern path": the item's check toggles and the lock
                // screen's callback stores it and applies it; the menu closes.
                ora.lib.applock.ui.view.LockingView lockingView = (ora.lib.applock.ui.view.LockingView) target;
                // The menu's checkbox holds the current state; the new state is its opposite, and
                // the same value goes to the item and the callback.
                boolean checked = !lockingView.patternPathItem.checkBox.isChecked();
                lockingView.patternPathItem.setMenuChecked(checked);
                lockingView.callback.onOptionChanged(4, checked);
                // The popup may not exist if the menu was never opened, so only a present popup is
                // dismissed.
                if (lockingView.titleBar.popup != null) {
                    lockingView.titleBar.popup.dismiss();
                }
                break;
            }
            case 17: {
                // Device status: the screen card's Check button opens the screen check.
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new Intent(activity, ScreenCheckActivity.class));
                break;
            }
            case 18:
                // Empty folder cleaner settings: title-bar back.
                ((android.app.Activity) target).finish();
                break;
            case 19: {
                // Game assistant, shortcut suggestion "Cancel": closes it, and leaves the screen
                // when it was shown on the way out (back).
                ora.lib.selmemex.ui.activity.SelmeMexMainActivity.SuggestShortcutDialog dialog =
                        (ora.lib.selmemex.ui.activity.SelmeMexMainActivity.SuggestShortcutDialog) target;
                dialog.dismiss();
                // Dismiss always runs first; getActivity() returns null once the fragment is
                // detached, so the finish call is guarded and cancelFinish alone decides whether
                // the screen closes.
                if (dialog.cancelFinish && dialog.getActivity() != null) {
                    dialog.getActivity().finish();
                }
                break;
            }
            case 22: {
                // The privacy policy link in the agreement text.
                AgreementActivity activity = (AgreementActivity) target;
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
            }
            case 23: {
                BaseMainActivity.SuggestAddWidgetDialogFragment fragment =
                        (BaseMainActivity.SuggestAddWidgetDialogFragment) target;
                // dismissSafely receives the host activity, which may be null if the fragment is
                // detached.
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 24:
                ((SuggestOneSaleActivity) target).finish();
                break;
            case 25: {
                // Rate dialog: the rate button submits the chosen stars (none chosen: the stars shake).
                app.rate.RateStarDialog dialog = (app.rate.RateStarDialog) target;
                // selectedStars is passed as it stands; what an empty choice does is up to the
                // dialog's method.
                dialog.onStarsSelected(dialog.selectedStars);
                break;
            }
            case 26: {
                PremiumMessageView messageView = (PremiumMessageView) target;
                // With no listener set the close tap does nothing.
                if (messageView.listener != null) {
                    messageView.listener.onClose();
                }
                break;
            }
            case 20: {
                // Junk scan screen, clean button. Without access to the Android/data folder the
                // permission dialog comes first; closing it goes on cleaning (CLOSE_TO_CLEAN).
                ora.lib.mireria.ui.activity.ScanJunkActivity activity = (ora.lib.mireria.ui.activity.ScanJunkActivity) target;
                // accessMissing decides the path: true shows the grant dialog first, false starts
                // cleaning at once.
                if (activity.accessMissing) {
                    ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog dialog =
                            new ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog();
                    android.os.Bundle args = new android.os.Bundle();
                    // The flag rides in the fragment arguments, which the framework restores if
                    // the dialog is recreated.
                    args.putBoolean("CLOSE_TO_CLEAN", true);
                    dialog.setArguments(args);
                    dialog.showSafely(activity, "AskForUsageAccessDialogFragment");
                } else {
                    activity.startCleanFlow();
                }
                break;
            }
            case 21: {
                // Junk scan screen, permission dialog: grant. From Android 12 the data folder's
                // size is read through usage access; on Android 11 the Android/data folder is
                // picked in the document tree (the result comes back as request 102).
                ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog dialog =
                        (ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog) target;
                // The dialog's host is cast to ScanJunkActivity; a detached dialog gives null and
                // the click does nothing, not even dismissing.
                ora.lib.mireria.ui.activity.ScanJunkActivity activity = (ora.lib.mireria.ui.activity.ScanJunkActivity) dialog.getActivity();
                if (activity == null) {
                    break;
                }
                dialog.dismissSafely(activity);
                // SDK 31 and higher open usage access settings, exactly 30 opens the document
                // tree, and below 30 the dialog only closes and nothing else starts.
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    // The package: URI points settings at this app's entry; resumeScanPending is
                    // set before leaving so the activity can tell on return that it went to
                    // settings.
                    intent.setData(android.net.Uri.parse("package:" + activity.getPackageName()));
                    activity.resumeScanPending = true;
                    com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
                    try {
                        activity.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        // If no activity handles the intent with the package data, the retry drops
                        // the URI and opens the general usage access list.
                        activity.startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    }
                } else if (android.os.Build.VERSION.SDK_INT == 30) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    // EXTRA_INITIAL_URI asks the picker to open at the Android/data folder of
                    // primary storage, built as a document URI of the external storage provider.
                    intent.putExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI,
                            android.provider.DocumentsContract.buildDocumentUri(
                                    "com.android.externalstorage.documents", "primary:Android/data"));
                    com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
                    // Request code 102 routes the picked tree back into the activity's
                    // onActivityResult.
                    ora.lib.mireria.ui.activity.ScanJunkActivity.safedkStartActivityForResult(activity, intent, 102);
                }
                break;
            }
            case 27:
                // News: the title bar's close button (finish shows the interstitial first).
                ((android.app.Activity) target).finish();
                break;
            case 28: {
                // Notification cleaner, "Enable": turn the cleaner on and load what it holds.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                // The cleaner is enabled through the singleton first, so the reload that follows
                // runs with it already on.
                NotificationDataManager.getInstance(activity).enableTelsaRa();
                activity.reloadCybeDex();
                break;
            }
            case 29: {
                // App permissions: the settings button opens the app's system details page.
                AppPermissionsActivity activity = (AppPermissionsActivity) target;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // packageName is the inspected app's name held by the activity, not this app's
                // own, so the details page shown is that app's.
                intent.setData(Uri.parse("package:" + activity.packageName));
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
