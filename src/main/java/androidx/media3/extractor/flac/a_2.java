/*
 * Returns the array from the static a() of one class chosen by the constructor's integer: 0 for
 * FlacExtractor, 1 for FragmentedMp4Extractor, anything else for WavExtractor; the selector is
 * final, so an instance never changes source.
 */
package androidx.media3.extractor.flac;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.wav.WavExtractor;

public final class a_2 implements ExtractorsFactory {
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        switch (this.a) {
            case 0:
                return FlacExtractor.a();
            case 1:
                return FragmentedMp4Extractor.a();
            default:
                return WavExtractor.a();
        }
    }
}
