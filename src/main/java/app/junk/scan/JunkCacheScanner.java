/*
 * Finds leftover files for entries of the prebuilt key-to-paths table whose key isAppInstalled
 * does not report as installed, and reports each one as a pre-checked residual junk item. scan
 * walks the table once and sums the file sizes for each key. It skips keys with nothing on disk
 * and titles each item from the path resolver. It then passes the item to the callback unless the
 * configuration already lists it as ignored.
 */
package app.junk.scan;

import android.content.Context;
import android.text.TextUtils;

import app.cache.entry.ResidualFileJunkItem;
import app.core.AppInfoUtil;
import app.core.FileUtils;
import app.prebuilt.PathResolver;
import app.prebuilt.PrebuiltPaths;
import app.junk.model.JunkScanConfig;
import app.prebuilt.ScanProgressCallback;

import clean.master.antivirus.battery.ora.R;

import util.CollectionUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class JunkCacheScanner extends ScannerBase {
    public final PathResolver pathResolver;

    public JunkCacheScanner(Context c, JunkScanConfig p, Set<String> ignorePaths) {
        super(c, p, ignorePaths);
        this.pathResolver = new PathResolver(this.appContext);
    }
    @Override
    public final void scan(final ScanProgressCallback cb) {
        Set<Map.Entry<String, List<String>>> entries = PrebuiltPaths.pathsByKey.entrySet();
        // An empty table means nothing to report, and the callback receives no calls at all.
        if (CollectionUtils.isEmpty(entries)) return;

        for (final Map.Entry<String, List<String>> kv : entries) {
            // Cancellation is polled once per key, before any disk work, so a cancel takes effect
            // between entries.
            if (cb.isCancelled()) return;

            final String key = kv.getKey();
            final Context ctx = this.appContext;

            if (AppInfoUtil.isAppInstalled(ctx, key)) continue;

            final List<String> paths = kv.getValue();
            long totalSize = 0L;
            if (!CollectionUtils.isEmpty(paths)) {
                for (final String path : paths) {
                    totalSize += FileUtils.getSize(new File(path));
                }
            }

            // A null or empty path list, or paths with no size, total 0 and are dropped here, so
            // the addAll below never receives null. Example: sizes 4096 and 0 total 4096, so the
            // item is kept with both paths.
            if (totalSize <= 0L) continue;

            final ResidualFileJunkItem item = new ResidualFileJunkItem(key);
            final String resolved = this.pathResolver.resolve(key);
            if (!TextUtils.isEmpty(resolved)) {
                item.title = resolved;
            } else {
                item.title = key;
            }
            item.comment = ctx.getString(R.string.comment_suggest_to_clean);
            item.paths.addAll(paths);
            item.checked = true;
            AtomicLong size = item.size;
            size.set(totalSize);

            // Items already reported in the configuration are skipped
            if (CollectionUtils.isEmpty(this.config.ignoredItems) || !this.config.ignoredItems.contains(item)) {
                cb.onSizeScanned(size.get());
                cb.onJunkItemFound(item);
            }
        }
    }

}
