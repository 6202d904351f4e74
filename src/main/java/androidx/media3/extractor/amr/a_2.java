/*
 * Returns, on each createExtractors call, the array from the static a() of one class chosen by the
 * constructor's integer: 0 for AmrExtractor, 1 for Mp3Extractor, and anything else for
 * PsExtractor.
 */
package androidx.media3.extractor.amr;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.ts.PsExtractor;

public final class a_2 implements ExtractorsFactory {
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        switch (this.a) {
            case 0:
                return AmrExtractor.a();
            case 1:
                return Mp3Extractor.a();
            default:
                return PsExtractor.a();
        }
    }
}
