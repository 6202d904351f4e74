// Part of the stand-in for the InMobi SDK: every InMobi load ends the way the SDK reports an empty
// response, with InMobiAdRequestStatus NO_FILL, delivered later on the main looper.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void post(@NonNull Runnable report) {
        MAIN.post(report);
    }

    @NonNull
    static InMobiAdRequestStatus status() {
        return new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL);
    }
}
