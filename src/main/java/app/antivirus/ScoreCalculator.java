/*
 * Maps a scan stage and a progress value to a score, using one of two scales picked by enabled.
 * Stage 1 gives progress*10/100 on both scales. Stage 3 gives progress/100 plus 69 when enabled,
 * or plus 99 when not. Stage 2, and stage 4 when enabled, go through e_2.d with different
 * constants, while stage 4 gives 100 when not enabled. Any other stage gives 1.
 */
package app.antivirus;

public final class ScoreCalculator {
    public final boolean enabled;

    public ScoreCalculator(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getScore(int stage, int progress) {
        int score;
        boolean enabled = this.enabled;
        int result = 1;
        if (enabled) {
            if (stage != 1) {
                if (stage != 2) {
                    if (stage != 3) {
                        if (stage == 4) {
                            result = android.support.v4.media.e_2.d(progress, 30, 100, 70);
                        }
                        return result;
                    }
                    return (progress / 100) + 69;
                }
                return android.support.v4.media.e_2.d(progress, 59, 100, 10);
            }
            // Integer division: with progress 50, stage 1 gives 500/100 = 5, and stage 3 gives 0 +
            // 69.
            return (progress * 10) / 100;
        } else if (stage == 1) {
            return (progress * 10) / 100;
        } else {
            if (stage == 2) {
                score = android.support.v4.media.e_2.d(progress, 89, 100, 10);
            } else if (stage != 3) {
                score = stage != 4 ? 1 : 100;
            } else {
                return (progress / 100) + 99;
            }
            return score;
        }
    }
}
