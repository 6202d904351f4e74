/*
 * Glide app module that puts four custom model loaders ahead of Glide's defaults, each turning a
 * model type (APK icon, app key, favicon info, file path) into an InputStream. It also defines a
 * task that wipes both Glide caches in two phases. Disk clearing runs in the background and memory
 * clearing on the main thread, because Glide requires each call on that kind of thread.
 */
package ora.lib.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import task.BackgroundTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import icon.ApkIconModel;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import keys.SignableKey;

import java.io.InputStream;

import logging.Logger2;


/**
 * Customize glide.
 */
@GlideModule
public final class FancyCleanGlideModule extends AppGlideModule {
    public static final Logger2 LOG = new Logger2("FancyCleanGlideModule");

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend places each loader before any registered for the same model class, so these are
        // tried first.
        registry.prepend(ApkIconModel.class, InputStream.class, new ApkIconModelLoader.ApkIconLoaderFactory());
        registry.prepend(SignableKey.class, InputStream.class, new AppIconModelLoader.AppIconLoaderFactory());
        registry.prepend(FavIconModelLoader.FavIconInfo.class, InputStream.class, new FavIconModelLoader.FavIconLoaderFactory());
        registry.prepend(FileModelLoader.FilePathModel.class, InputStream.class, new FileModelLoader.FileLoaderFactory());
    }

    /**
     * Set context before execution; runInBackground clears the disk cache and onPostExecute then
     * clears the memory cache.
     */
    public static final class ClearCacheTask extends BackgroundTask<Void, Void, Void> {
        @SuppressLint("StaticFieldLeak")
        public Context context;

        @Override
        public final Void runInBackground(Void... voids) {
            // On background thread
            Glide glide = Glide.get(context);
            // Guards the disk clear, which must not run on the main thread.
            if (!com.bumptech.glide.util.Util.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.clearDiskCache();
            LOG.info("Clear glide disk cache");
            return null;
        }

        @Override
        public final void onPostExecute(Void input) {
            Glide glide = Glide.get(context);
            // Throws unless on the main thread, which clearMemory requires.
            com.bumptech.glide.util.Util.assertMainThread();
            glide.clearMemory();
            LOG.info("Clear glide memory cache");
        }
    }
}
