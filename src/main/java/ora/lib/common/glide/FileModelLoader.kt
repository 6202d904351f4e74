/*
 * Loads a file that FavIconStore resolves from a model's path and gives it to Glide as a stream.
 * The loader builds one fetcher per request and uses the model as the cache key. The fetcher reads
 * the path once, and loadData wraps the resolved file in a FileEntry, which Glide receives as its
 * InputStream. The entry is kept in a field for cleanup.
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
import java.io.FileNotFoundException
import java.io.InputStream
import kotlin.jvm.internal.g0_2
import favicon.FavIconStore
import xp.FileEntry

class FileModelLoader : ModelLoader<FileModelLoader.FilePathModel, InputStream> {

    override fun handles(model: FilePathModel): Boolean {
        return true
    }

    override fun buildLoadData(model: FilePathModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(model, FileFetcher(model))
    }

    /**
     * As a Key, the model is also the cache key, so two models with equal keys share cached images
     * even if their paths differ.
     */
    interface FilePathModel : Key {
        fun getPath(): String
    }

    class FileLoaderFactory : ModelLoaderFactory<FilePathModel, InputStream> {

        override fun build(factory: MultiModelLoaderFactory): ModelLoader<FilePathModel, InputStream> {
            return FileModelLoader()
        }

        override fun teardown() {
            // Nothing to release.
        }
    }

    class FileFetcher(model: FilePathModel) : DataFetcher<InputStream> {

        /**
         * The path is read once, when the fetcher is built, so later changes to the model do not
         * affect this load.
         */
        val path = model.getPath()
        var result: FileEntry? = null

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun cleanup() {
            g0_2.f(result)
        }

        override fun cancel() {

        }

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val file = FavIconStore.getFile(path)
                // When FavIconStore returns no file, result stays null and null is passed to
                // onDataReady instead of onLoadFailed; otherwise the entry's type is set to -102
                // before it is handed off.
                result = file?.let { FileEntry(it.absolutePath) }?.also {
                    it.type = -102
                }
                callback.onDataReady(result)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                callback.onLoadFailed(e)
            }
        }

    }
}
