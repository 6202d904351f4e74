/*
 * A holder of one placement name, stored in field a and never changed after construction.
 */
package com.google.ads.mediation.applovin;

/**
 * The native ad placement of a task-result page (e.g. "N_TR_Antivirus"): screens create one and hand
 * it to the result fragment, which passes the placement on in its arguments.
 */
public final class b_2 {
    public final String a;

    public b_2(String placement) {
        this.a = placement;
    }
}
