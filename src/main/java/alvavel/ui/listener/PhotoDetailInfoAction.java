/*
 * Title bar action that shows details of the current photo. It collects name/value rows for the
 * name, path, size, dimensions when known, and taken time. It then inflates a layer that lists
 * these rows through the activity's info adapter and adds that layer over the content view.
 * Touching the layer or its list hides it again through the image touch listener.
 */
package alvavel.ui.listener;

import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.core.SizeFormatter;
import app.alvavel.model.AlvaVel;

import java.io.File;
import java.util.ArrayList;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class PhotoDetailInfoAction implements TitleBar.ButtonClickListener {
    public final AlvaVelImageViewActivity activity;

    public PhotoDetailInfoAction(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        AlvaVel photo = this.activity.currentPhoto;
        ArrayList<Pair<String, String>> infos = new ArrayList<>();
        File file = photo.file;
        infos.add(new Pair<>(this.activity.getString(R.string.detail_name), file.getName()));
        infos.add(new Pair<>(this.activity.getString(R.string.detail_path), file.getPath()));
        infos.add(new Pair<>(this.activity.getString(R.string.detail_file_size), SizeFormatter.formatSize(1, photo.size)));
        // The dimensions row is added only when both sides are positive, so a photo with width 0
        // has no such row.
        if (photo.width > 0 && photo.height > 0) {
            infos.add(new Pair<>(this.activity.getString(R.string.detail_image_dimension),
                    this.activity.getString(R.string.image_size, Integer.valueOf(photo.width), Integer.valueOf(photo.height))));
        }
        // 21 = show time, year and date
        String takenTime = DateUtils.formatDateTime(this.activity, photo.dateTime, 21);
        infos.add(new Pair<>(this.activity.getString(R.string.detail_taken_time), takenTime));
        ViewGroup rootContainer = (ViewGroup) this.activity.findViewById(android.R.id.content);
        // One listener instance serves both the layer and its list, so a touch on either one hides
        // the overlay.
        ImageViewTouchListener touchListener = new ImageViewTouchListener(this.activity);
        ViewGroup infoRootView = (ViewGroup) View.inflate(this.activity, R.layout.view_layer_photo_detail_info, null);
        infoRootView.setOnTouchListener(touchListener);
        ListView listView = (ListView) infoRootView.findViewById(R.id.lv_infos);
        listView.setOnTouchListener(touchListener);
        AlvaVelImageViewActivity.PhotoInfoAdapter adapter = new AlvaVelImageViewActivity.PhotoInfoAdapter();
        adapter.context = this.activity.getApplicationContext();
        adapter.items = infos;
        adapter.layoutResId = R.layout.list_item_photo_detail_info;
        // The adapter gets the application context and the system layout inflater, and builds each
        // row from the detail-info item layout.
        adapter.inflater = (LayoutInflater) adapter.context.getSystemService("layout_inflater");
        listView.setAdapter(adapter);
        // The layer is recorded on the activity even when no content container is found, and in
        // that case it is never attached.
        this.activity.infoView = infoRootView;
        if (rootContainer != null) {
            rootContainer.addView(this.activity.infoView);
        }
    }
}
