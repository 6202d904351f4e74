/*
 * Picks which extractor array to return from the integer given at construction: 0 uses
 * ExtractorsFactory.a(), 1 MatroskaExtractor.a(), 2 OggExtractor.a(), and any other value,
 * negatives included, AdtsExtractor.a().
 */
package androidx.media3.extractor;

import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.ts.AdtsExtractor;

public final class a_2 implements ExtractorsFactory {
    /**
     * Final, so a given instance takes the same case on every createExtractors call.
     */
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        switch (this.a) {
            case 0:
                return ExtractorsFactory.a();
            case 1:
                return MatroskaExtractor.a();
            case 2:
                return OggExtractor.a();
            default:
                return AdtsExtractor.a();
        }
    }
}
