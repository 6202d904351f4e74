/*
 * Holds the consent flow's current step; c records the step before showing it, so currentStep
 * already names that step while show runs.
 */
package com.applovin.impl.privacy.a;

import android.app.Activity;

/**
 * The consent flow: it keeps the step it is on and shows each step it moves to.
 */
public final class i_2 {
    public e_2 currentStep;

    /** Makes step the flow's current step and shows it over activity. */
    public static void c(i_2 flow, e_2 step, Activity activity) {
        flow.currentStep = step;
        step.show(activity);
    }
}
