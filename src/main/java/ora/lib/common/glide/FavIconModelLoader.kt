/*
 * The factory creates a WebUrlDao for each loader it builds, and the loader passes that same dao
 * and the request model to each fetcher. The fetcher looks up the stored bytes by the model's
 * favicon id and streams them unchanged, with no decoding or re-encoding. A missing model or a
 * missing row ends in onLoadFailed rather than an exception.
 */
package ora.lib.common.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.ByteArrayInputStream
import java.io.InputStream
import app.antivirus2.WebUrlDao
import common.AppContext

/**
 * Glide loader that serves stored favicon bytes from WebUrlDao by id.
 */
class FavIconModelLoader : ModelLoader<FavIconModelLoader.FavIconInfo, InputStream> {

    /**
     * Assigned by the factory right after construction; buildLoadData reads it, so a loader made
     * any other way must have it set first.
     */
    lateinit var database: WebUrlDao

    override fun handles(model: FavIconInfo): Boolean {
        return true
    }

    override fun buildLoadData(model: FavIconInfo, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(model, FavIconFetcher().also {
            it.database = database
            it.model = model
        })
    }

    class FavIconLoaderFactory : ModelLoaderFactory<FavIconInfo, InputStream> {

        override fun build(factory: MultiModelLoaderFactory): ModelLoader<FavIconInfo, InputStream> {
            return FavIconModelLoader().also {
                // A new dao is opened on every build call, and teardown does not release it.
                it.database = WebUrlDao(AppContext.application, 1)
            }
        }

        override fun teardown() {
            // Nothing to release.
        }
    }

    class FavIconFetcher : DataFetcher<InputStream> {

        lateinit var database: WebUrlDao
        var model: FavIconInfo? = null
        var stream: ByteArrayInputStream? = null

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun cleanup() {
            // The safe call closes the stream only when loadData got far enough to create one.
            stream?.close()
        }

        override fun cancel() {

        }

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // Both early returns report failure and skip onDataReady: first when no model was set,
            // then when getFavIcon returns null for the id.
            val favIcon = model ?: return callback.onLoadFailed(Exception("mDBFavIconInfo is null"))
            val favIconBitmapBytes = database.getFavIcon(favIcon.getFavIconId())
                    ?: return callback.onLoadFailed(Exception("favIconBitmapBytes is null"))
            stream = ByteArrayInputStream(favIconBitmapBytes)
            callback.onDataReady(stream)
        }

    }

    /**
     * Extending Key lets the model serve directly as Glide's cache key in buildLoadData.
     */
    interface FavIconInfo : Key {

        fun getFavIconId(): Long
    }
}
