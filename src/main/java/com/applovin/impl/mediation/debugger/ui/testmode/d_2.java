package com.applovin.impl.mediation.debugger.ui.testmode;

import android.content.Intent;
import android.view.View;

import app.main.BaseMainActivity;
import ora.clean.ui.view.HomePrimaryButton;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.main.ui.view.PremiumMessageView;
import ui.toolkit.HomeFragment;

// Dispatches a click to the target object according to the action id.
public final class d_2 implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public d_2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 5: {
                // The arrow under the home features scrolls down to the recommendation cards.
                HomeFragment fragment = (HomeFragment) target;
                fragment.scrollView.smoothScrollTo(0, fragment.recommendationView.getTop());
                break;
            }
            case 6: {
                HomePrimaryButton button = (HomePrimaryButton) target;
                if (button.listener != null) {
                    button.listener.onPrimaryButtonClicked();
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
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 24:
                ((SuggestOneSaleActivity) target).finish();
                break;
            case 26: {
                PremiumMessageView messageView = (PremiumMessageView) target;
                if (messageView.listener != null) {
                    messageView.listener.onClose();
                }
                break;
            }
            default:
                break;
        }
    }
}
