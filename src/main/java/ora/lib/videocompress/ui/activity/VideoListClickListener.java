/*
 * Handles two buttons on the video list by action code. Code 0 requests storage access, and any
 * other code sorts the list again, switching between the size and date comparators.
 */
package ora.lib.videocompress.ui.activity;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Comparator;

import ora.lib.videocompress.model.VideoInfo;
import permissionguide.PermissionChecks;

public class VideoListClickListener implements View.OnClickListener {

  public final int action;
  public final VideoListActivity activity;

  public VideoListClickListener(final VideoListActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }


  @Override
  public void onClick(final View v) {
    switch (action) {
      case 0:
        VideoListActivity activity1 = activity;
        int i = VideoListActivity.DEFAULT_ID;
        activity1.getClass();
        // On API 30 and above, all-files access is requested instead of the older storage
        // permissions. Both paths use request code 257, so the result handling can match either
        // one.
        if (Build.VERSION.SDK_INT >= 30) {
          PermissionChecks.requestAllFilesAccess(activity1, 257, true);
        }
        else {
          ActivityCompat.requestPermissions(activity1, new String[]{
                  "android.permission.WRITE_EXTERNAL_STORAGE",
                  "android.permission.READ_EXTERNAL_STORAGE",
          }, 257);
        }
        break;
      default:
        VideoListActivity activity2 = activity;
        int i4 = VideoListActivity.DEFAULT_ID;
        activity2.getClass();
        // The adapter's current list is copied, and the copy is what goes to sortVideos.
        final ArrayList<VideoInfo> data = new ArrayList<>(activity2.videoAdapter.getCurrentList());
        // This is a toggle: size order switches to date order, and any other order, date included,
        // switches to size.
        Comparator<VideoInfo> cp = (activity2.sortOrder == activity2.sizeComparator) ? activity2.dateComparator :
                activity2.sizeComparator;
        activity2.sortVideos(data, cp);
        break;
    }
  }
}
