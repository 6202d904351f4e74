/*
 * Chooses between two extractor sources by the constructor's integer: 0 returns Mp4Extractor.a(),
 * and every other value, such as 1 or -1, returns Ac3Extractor.a().
 */
package androidx.media3.extractor.mp4;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.Ac3Extractor;

public final class b_2 implements ExtractorsFactory {
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        switch (this.a) {
            case 0:
                return Mp4Extractor.a();
            default:
                return Ac3Extractor.a();
        }
    }
}
