/*
 * Serves the icon of an installed app, looked up by the package name of a SignableKey, as PNG
 * bytes for Glide. The loader creates a fetcher with no constructor argument and assigns the model
 * before returning it. loadData then asks PackageManager for the icon, draws it into a bitmap if
 * needed, compresses it to PNG and streams the bytes. The stream stays in a field for cleanup, and
 * a failed lookup is logged before it is reported.
 */
package ora.lib.common.glide

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import keys.SignableKey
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

class AppIconModelLoader : ModelLoader<SignableKey, InputStream> {

    companion object {
        /**
         * This logger is used only in the fetcher's failure path.
         */
        val log = Logger2("IconModelLoader")
    }

    override fun handles(model: SignableKey): Boolean {
        return true
    }

    override fun buildLoadData(model: SignableKey, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // model is lateinit, so it must be assigned here before Glide calls loadData, or reading
        // it throws UninitializedPropertyAccessException.
        return ModelLoader.LoadData(model, AppIconFetcher().also {
            it.model = model
        })
    }

    class AppIconLoaderFactory : ModelLoaderFactory<SignableKey, InputStream> {

        override fun build(factory: MultiModelLoaderFactory): ModelLoader<SignableKey, InputStream> {
            return AppIconModelLoader()
        }

        override fun teardown() {
            // Nothing to release.
        }
    }

    class AppIconFetcher : DataFetcher<InputStream> {

        lateinit var model: SignableKey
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
                val packageManager = AppContext.application.packageManager
                // Throws NameNotFoundException when no package with this name is installed; the
                // catch below handles it.
                val appIcon = packageManager.getApplicationIcon(model.getPackageName())
                val bitmap = if (appIcon is BitmapDrawable) {
                    appIcon.bitmap
                } else {
                    // A drawable that is not a BitmapDrawable is drawn at its intrinsic width and
                    // height, so the output size follows the drawable and not the requested target
                    // size.
                    Bitmap.createBitmap(appIcon.intrinsicWidth, appIcon.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                        val canvas = Canvas(it)
                        appIcon.setBounds(0, 0, canvas.width, canvas.height)
                        appIcon.draw(canvas)
                    }
                }
                val os = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                stream = ByteArrayInputStream(os.toByteArray())
                callback.onDataReady(stream)
            } catch (e: PackageManager.NameNotFoundException) {
                // The exception is handed to the logger with no message before Glide is told that
                // the load failed.
                log.d(null, e)
                callback.onLoadFailed(e)
            }
        }

    }
}
