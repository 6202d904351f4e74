/*
 * Static, non-instantiable facade whose overloads each forward to the matching Glide.with
 * overload. The argument type decides which lifecycle the returned RequestManager follows.
 */
package imageloader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide: a request manager tied to the lifecycle of the given screen, view or
 * context, through which images are loaded into views.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        // Overloads are chosen by static type, so an Activity passed as a Context lands here and
        // not in the Activity overload.
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        // Glide binds the request to the fragment or activity that holds the view.
        return Glide.with(view);
    }
}
