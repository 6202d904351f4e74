/*
 * Owns the state of one scan and lets it be restarted. prepare builds fresh category buckets and
 * finders through reset, then reads the rules only when asked or when none are kept. The matched
 * rule groups are the only thing carried from one finder to the next, so a repeat scan can skip
 * the database. Both finders write into the same categoryItems.
 */
package app.prebuilt;

import android.content.Context;
import android.util.SparseArray;

import app.storage4.ScanProgress;

/**
 * One junk scan: the buckets of the five junk categories (0 cache, 1 ad junk, 2 obsolete apks,
 * 3 residual files, 4 more junk) and the two finders that fill them, the one that follows the
 * rules of the prebuilt database and the one whose scanners need no rule.
 */
public final class JunkScanner {
    public final Context context;
    public volatile boolean cancelled;
    public SparseArray<ScanProgress> categoryItems;
    public JunkFinder patternFinder;
    public NoPatternJunkFinder noPatternFinder;

    public JunkScanner(Context context) {
        this.context = context.getApplicationContext();
        // Fills the fields before any prepare. patternFinder is still null here, so no rule groups
        // are carried over.
        reset();
    }

    /**
     * Starts over with empty buckets and new finders. The rules are read and matched against the
     * storage when readRules is set or when no rules were read yet; otherwise the rules matched
     * before are kept.
     */
    public final void prepare(boolean readRules) {
        this.cancelled = false;
        reset();
        // On the first prepare patternSet is null, so the rules are read whatever readRules says.
        // A failed or cancelled read keeps the earlier groups, and with none kept the next prepare
        // tries again.
        if (readRules || this.patternFinder.patternSet == null) {
            this.patternFinder.loadPatterns();
        }
    }

    private void reset() {
        SparseArray<ScanProgress> categories = new SparseArray<>();
        for (int category = 0; category <= 4; category++) {
            categories.put(category, new ScanProgress(category));
        }
        // Read before patternFinder is replaced, because the old finder is the only holder of the
        // groups.
        JunkFinder.PatternSet patterns = this.patternFinder != null ? this.patternFinder.patternSet : null;
        this.categoryItems = categories;
        this.patternFinder = new JunkFinder(this.context, categories);
        // The new finder gets new buckets and the old rule groups, so groups matched earlier fill
        // this scan's categories.
        this.patternFinder.patternSet = patterns;
        this.noPatternFinder = new NoPatternJunkFinder(this.context, categories);
    }
}
