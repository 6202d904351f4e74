package com.applovin.impl.mediation.debugger.ui.a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import app.main.BaseMainActivity;
import ora.clean.ui.view.HomePrimaryButton;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.main.ui.view.PremiumMessageView;

// Dispatches a click to the target object according to the action id.
public final class j_2 implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public j_2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 4: {
                // The ring around the home primary button: the same as the clean button.
                HomePrimaryButton button = (HomePrimaryButton) target;
                if (button.listener != null) {
                    button.listener.onPrimaryButtonClicked();
                }
                break;
            }
            case 19: {
                // Agree: remembered in the "main" prefs, then the launcher goes on.
                AgreementActivity activity = (AgreementActivity) target;
                SharedPreferences prefs = activity.getSharedPreferences("main", 0);
                SharedPreferences.Editor edit = prefs != null ? prefs.edit() : null;
                if (edit != null) {
                    edit.putBoolean("is_agreement_agreed", true);
                    edit.apply();
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case 20:
                ((AppLicenseUpgradeActivity) target).finish();
                break;
            case 22: {
                BaseMainActivity.SuggestSamsungNeverSleepDialogFragment fragment =
                        (BaseMainActivity.SuggestSamsungNeverSleepDialogFragment) target;
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 24:
                ((PrivacyActivity) target).finish();
                break;
            case 25:
                ((LicenseDeveloperActivity) target).finish();
                break;
            case 26: {
                PremiumMessageView messageView = (PremiumMessageView) target;
                if (messageView.listener != null) {
                    messageView.listener.onAction();
                }
                break;
            }
            default:
                break;
        }
    }
}
