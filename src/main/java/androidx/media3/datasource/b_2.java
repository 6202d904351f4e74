/*
 * Supplier that returns DataSourceBitmapLoader.a() for code 0 and builds a new DefaultLoadControl
 * on every call for any other code.
 */
package androidx.media3.datasource;

import androidx.media3.exoplayer.DefaultLoadControl;

import functions.Supplier;

public final class b_2 implements Supplier {
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    @Override // functions.Supplier
    public final Object get() {
        switch (this.a) {
            case 0:
                return DataSourceBitmapLoader.a();
            default:
                return new DefaultLoadControl();
        }
    }
}
