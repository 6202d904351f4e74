// Stand-in for the Vungle SDK, com.vungle.ads.internal.util.ImageLoader: loads an ad's image. a is
// its load step for one URL (file path or http(s) URL): decodes the image, keeps it for the URL and
// hands it to onLoaded; an image that cannot be read is not handed on.
package com.vungle.ads.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageLoader {
    public final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    public static void a(String url, ImageLoader loader, Function1<Bitmap, Unit> onLoaded) {
        Bitmap bitmap = loader.cache.get(url);
        if (bitmap == null) {
            if (url.startsWith("file://") || url.startsWith("/")) {
                bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : new File(url).getPath());
            } else {
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    bitmap = null;
                }
            }
            if (bitmap == null) {
                return;
            }
            loader.cache.put(url, bitmap);
        }
        onLoaded.invoke(bitmap);
    }
}
