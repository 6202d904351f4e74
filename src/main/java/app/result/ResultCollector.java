/*
 * Consumes Pair values of a TimedFile and a Boolean flag. For each pair whose flag is true, it
 * stores the file in the shared cache under its name and reports the cache's new size to the
 * SpecialAccessView as restore progress.
 */
package app.result;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import app.clean.contract.SpecialAccessView;
import screenshot.TimedFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResultCollector implements Consumer {
    public final Map                cache;
    public final SpecialAccessView updater;
    public final List              pending;

    public ResultCollector(ConcurrentHashMap cache, SpecialAccessView updater, List pending) {
        this.cache = cache;
        this.updater = updater;
        this.pending = pending;
    }

    @Override
    public final void accept(Object value) {
        // The cast assumes every value is a Pair whose second element is a Boolean; a null second
        // would throw while unboxing.
        Pair pair = (Pair)value;
        if ((Boolean)pair.second) {
            TimedFile file = (TimedFile)pair.first;
            // Files are keyed by name, so a second file with the same name replaces the first and
            // the count does not grow; restoring a.jpg twice reports 1 both times.
            this.cache.put(file.name, file);
            this.pending.size();
            int count = this.cache.size();
            this.updater.updateRestoreProgress(count);
        }
    }
}
