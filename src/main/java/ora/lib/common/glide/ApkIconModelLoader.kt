/*
 * Turns an APK archive on disk into a PNG byte stream of its application icon for Glide. The
 * factory builds the loader, and the loader pairs each model with a new fetcher, using the model
 * itself as the cache key. The fetcher does all the work in loadData: it parses the archive
 * through PackageManager, turns the icon into a bitmap, compresses it and hands a
 * ByteArrayInputStream to the callback. That stream is kept in a field so cleanup can reach it
 * after Glide has consumed the data.
 */
package ora.lib.common.glide

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import icon.ApkIconModel as ApkFile
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.jvm.internal.g0_2
import common.AppContext
import logging.Logger2

class ApkIconModelLoader : ModelLoader<ApkFile, InputStream> {

    companion object {
        init {
            // Reading the field makes sure Logger2's static state is loaded with this class.
            val tag = Logger2.appTag
        }
    }

    /**
     * Every model is accepted, so once this loader is registered it claims all ApkIconModel
     * requests.
     */
    override fun handles(model: ApkFile): Boolean {
        return true
    }

    /**
     * Width and height are ignored, so the icon is always produced at its own size, and the
     * model's Key equality decides when Glide reuses a cached result.
     */
    override fun buildLoadData(model: ApkFile, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(model, ApkIconFetcher(model))
    }

    class ApkIconLoaderFactory : ModelLoaderFactory<ApkFile, InputStream> {

        override fun build(factory: MultiModelLoaderFactory): ModelLoader<ApkFile, InputStream> {
            return ApkIconModelLoader()
        }

        override fun teardown() {
            // Nothing to release.
        }
    }

    class ApkIconFetcher(val file: ApkFile) : DataFetcher<InputStream> {

        var stream: ByteArrayInputStream? = null

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun cleanup() {
            g0_2.f(stream)
        }

        override fun cancel() {

        }

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val packageManager = AppContext.application.applicationContext.packageManager
                // With flags 0 this returns null when the file cannot be parsed as a package; that
                // case is reported as a NameNotFoundException that carries the path.
                val packageInfo = packageManager.getPackageArchiveInfo(file.path, 0)
                if (packageInfo == null) {
                    callback.onLoadFailed(PackageManager.NameNotFoundException("Path: ${file.path}"))
                    return
                }
                // An archive that is not installed has no install location, so both source dirs
                // point at the file so that getApplicationIcon loads resources from this APK.
                val appInfo = packageInfo.applicationInfo!!.apply {
                    sourceDir = file.path
                    publicSourceDir = file.path
                }
                val appIcon = packageManager.getApplicationIcon(appInfo)
                // A BitmapDrawable's bitmap is reused as is; any other drawable is painted onto a
                // new ARGB_8888 bitmap at its intrinsic size, so a 108x108 drawable gives a
                // 108x108 bitmap.
                val bitmap = if (appIcon is BitmapDrawable) {
                    appIcon.bitmap
                } else {
                    Bitmap.createBitmap(appIcon.intrinsicWidth, appIcon.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                        val canvas = Canvas(it)
                        appIcon.setBounds(0, 0, canvas.width, canvas.height)
                        appIcon.draw(canvas)
                    }
                }
                val os = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                stream = ByteArrayInputStream(os.toByteArray())
                callback.onDataReady(stream)
            } catch (e: PackageManager.NameNotFoundException) {
                callback.onLoadFailed(e)
            }
        }

    }
}
