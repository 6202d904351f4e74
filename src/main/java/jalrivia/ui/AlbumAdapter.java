/*
 * Shows photo albums in a RecyclerView grid, with one extra cell at the front that stands for all
 * albums together. Position 0 is that summary cell: it shows the "recently" label, the sum of
 * every album's index value as its count, and a thumbnail loaded from the cover image. Positions 1
 * to n map to albums[position - 1]. Each of those cells is filled by AlbumViewHolder.bind, which
 * sets the name, count and thumbnail and attaches a click handler built from the holder and the
 * album.
 */
package jalrivia.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.shell.ClickAction;

import clean.master.antivirus.battery.ora.R;

import app.listeners.ViewClickHandler;

import imageloader.ImageLoader;

import photo.model.PhotoImage;
import photo.model.PhotoSelection;

import java.util.List;
import java.util.Locale;

public final class AlbumAdapter extends RecyclerView.Adapter {

    public final List<PhotoSelection> albums;
    public final PhotoImage cover;
    /**
     * Summed once in the constructor from each album's index field. Later changes to the albums
     * list do not change it.
     */
    public int totalCount = 0;
    public AlbumListener listener;

    public AlbumAdapter(List<PhotoSelection> albums, PhotoImage cover) {
        this.albums = albums;
        this.cover = cover;
        // albums must not be null here, because the loop reads every entry. For example, albums
        // with index 3 and 5 give totalCount 8.
        for (PhotoSelection album : albums) {
            totalCount += album.index;
        }
    }

    @Override
    public int getItemCount() {
        if (albums != null) {
            // The extra 1 is the leading summary cell, so three albums give four items.
            return 1 + albums.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        AlbumViewHolder mHolder = (AlbumViewHolder) holder;

        // The summary cell returns early and never reaches albums.get, so position 0 needs no
        // matching album.
        if (i == 0) {
            Resources resources = mHolder.nameView.getResources();
            CharSequence name = resources.getText(R.string.recently);
            mHolder.nameView.setText(name);

            // Locale.US keeps the digits in ASCII form, whatever the device locale.
            String firstContentCount = String.format(Locale.US, "%d", totalCount);
            mHolder.countView.setText(firstContentCount);

            ImageView imageView = mHolder.thumbnail;
            ImageLoader.with(imageView.getContext())
                    .load(cover.bucketId)
                    .into(imageView);

            ClickAction action = new ClickAction(mHolder, 26);
            mHolder.rootView.setOnClickListener(action);
            return;
        }

        // Skips past the summary cell: adapter position 1 reads albums[0] and position 3 reads
        // albums[2].
        int albumIndex = i - 1;
        PhotoSelection album = albums.get(albumIndex);
        mHolder.bind(album);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.grid_item_list_album, parent, false);
        return new AlbumViewHolder(view);
    }

    public interface AlbumListener {
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final AlbumAdapter albumAdapter = AlbumAdapter.this;
        public final ImageView thumbnail;
        public final TextView nameView;
        public final TextView countView;
        public final View rootView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_album);
            nameView = itemView.findViewById(R.id.tv_name_album);
            countView = itemView.findViewById(R.id.tv_count_item_album);
            rootView = itemView.getRootView();
        }

        void bind(PhotoSelection album) {
            nameView.setText(album.name);
            String count = String.format(Locale.US, "%d", album.index);
            countView.setText(count);

            ImageView imageView = thumbnail;
            ImageLoader.with(imageView.getContext())
                    .load(album.image.bucketId)
                    .into(imageView);

            ViewClickHandler action = new ViewClickHandler(4, this, album);
            rootView.setOnClickListener(action);
        }

    }
}
