/*
 * Runnable that, by selector a, either passes b to a static callback or calls tj on b.
 */
package com.applovin.impl.adview.activity.b;

public final class j_2 implements Runnable {

    public final int a;
    public final Object b;

    public j_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        // The callback to run is selected by a
        switch (a) {
            case 0:
                a_2.b_2.a(((a_2.b_2) b));
                break;
            // Any nonzero a lands here, so b must then be an e_2.
            default:
                ((e_2) b).tj();
                break;
        }
    }
}
