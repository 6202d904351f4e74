/*
 * Stateless function mapping a zzfz event to its zzc() value, shared through INSTANCE.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzfz;

public final class ValueExtractor implements s3.g_2 {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((zzfz) obj).zzc();
    }
}
