/*
 * Runnable that hands its flag b and long c to a static e_2 or f_2 callback, chosen by selector a.
 */
package com.applovin.impl.adview.activity.b;

public final class m_2 implements Runnable {

    public final int a;
    public final a_2 d;
    public final boolean b;
    public final long c;

    public m_2(a_2 owner, boolean flag, long time, int kind) {
        this.a = kind;
        this.d = owner;
        this.b = flag;
        this.c = time;
    }

    @Override
    public final void run() {
        // The callback to run is selected by a
        switch (a) {
            case 0:
                e_2.r((e_2) d, b, c);
                break;
            // Any nonzero a lands here, so the owner d must then be an f_2.
            default:
                f_2.t(((f_2) d), b, c);
                break;
        }
    }
}
