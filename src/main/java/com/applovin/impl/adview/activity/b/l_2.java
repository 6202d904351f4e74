/*
 * Runnable bound to one e_2 that runs one of two callbacks on it: selector 0 uses the static o,
 * and any other value calls te.
 */
package com.applovin.impl.adview.activity.b;

public final class l_2 implements Runnable {

    public final int a;
    public final e_2 b;

    public l_2(e_2 owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void run() {
        // The callback to run is selected by a
        switch (a) {
            case 0:
                e_2.o(b);
                break;
            default:
                b.te();
                break;
        }
    }
}
