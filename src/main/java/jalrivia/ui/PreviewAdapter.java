/*
 * Feeds a strip of photo thumbnails from a list it is given. Each row is a single ImageView loaded
 * from the photo's folderPath. Every holder receives the adapter's one shared
 * AdapterScrollListener. Each holder's image also gets a click handler built from that holder,
 * which ties a tapped cell to its holder and, through the shared listener, to the adapter.
 */
package jalrivia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import app.main.BackClickListener;

import imageloader.ImageLoader;

import java.util.List;

import ora.lib.jalrivia.ui.activity.JalriViaSelectActivity;

import photo.model.PhotoImage;

public final class PreviewAdapter extends RecyclerView.Adapter {

    public final List<PhotoImage> items;
    public final Context context;
    public ItemClickListener itemClickListener;

    /**
     * One instance is shared by all holders; it carries nothing but the adapter reference.
     */
    public final ScrollListener scrollCallback = new AdapterScrollListener(this);


    /**
     * The list is stored, not copied, so later changes to it change what getItemCount reports. The
     * activity is kept as the Context for image loading.
     */
    public PreviewAdapter(JalriViaSelectActivity activity, List items) {
        this.items = items;
        this.context = activity;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ScrollerViewHolder scrollerViewHolder = (ScrollerViewHolder) holder;

        PhotoImage image = items.get(i);
        ImageLoader.with(this.context)
                .load(image.folderPath)
                .into(scrollerViewHolder.image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        View view = androidx.constraintlayout.core.a_2.d(group, R.layout.item_scroller_view, group, false);
        ScrollerViewHolder viewHolder = new ScrollerViewHolder(view);
        // Set after the holder's constructor has run, so this field is still null while that
        // constructor sets the click handler.
        viewHolder.scrollListener = this.scrollCallback;
        return viewHolder;
    }


    public interface ItemClickListener {
    }

    public interface ScrollListener {

    }

    /** Leads a tapped strip item back to its adapter (and so to the adapter's click listener). */
    public static final class AdapterScrollListener implements ScrollListener {
        public final PreviewAdapter adapter;

        public AdapterScrollListener(PreviewAdapter adapter) {
            this.adapter = adapter;
        }
    }

    public static final class ScrollerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public ScrollListener scrollListener;

        public ScrollerViewHolder(View view) {
            super(view);
            // The root of the inflated layout must itself be an ImageView, or this cast fails.
            this.image = (ImageView) view;
            this.image.setOnClickListener(new BackClickListener(this, 8));
        }
    }
}
