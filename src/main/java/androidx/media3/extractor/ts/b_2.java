/*
 * Holds no state; every createExtractors call returns whatever array TsExtractor.a() gives.
 */
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

public final class b_2 implements ExtractorsFactory {
    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return TsExtractor.a();
    }
}
