// Stand-in for Google Play services internals, com.google.android.gms.internal.gtm.zzto (the
// protobuf writer shaded into that library): zzD gives how many bytes an unsigned 32-bit varint takes
// (1 to 5).
package com.google.android.gms.internal.gtm;

public final class zzto {
    private zzto() {
    }

    public static int zzD(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
