/*
 * Lists browsing-history rows from a database cursor, optionally preceded by one extra row showing
 * a URL taken from the clipboard. When clipboardUrl is non-empty, position 0 is that row and every
 * cursor row moves down one. Because of that, id, bind and click code subtract one before moving
 * the cursor, and the count adds one. A tap on either kind of row hands its URL back as the result
 * of the WebBrowserEditUrlActivity reached through the listener and finishes that activity.
 * Changing the URL through setClipboardUrl refreshes the whole list.
 */
package browser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.y_2;
import androidx.recyclerview.widget.RecyclerView;

import cachekey.CharBufferCacheKey;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.browser.db.CursorColumns;

import ora.lib.securebrowser.ui.activity.WebBrowserEditUrlActivity;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    public final Activity activity;
    public final HistoryListener listener;
    /**
     * Cursor plus its column indexes; null, or a null cursor, counts as zero history rows.
     */
    public CursorColumns cursorWrapper;
    /**
     * When true, isEmpty reports false even if there are no rows.
     */
    public boolean emptyViewEnabled = false;
    /**
     * Null or empty means there is no clipboard row.
     */
    public String clipboardUrl;

    public HistoryAdapter(Activity activity, y_2 listener) {
        this.activity = activity;
        this.listener = listener;

        // Ids come from getItemId: 0 for the clipboard row, the cursor row's id otherwise.
        setHasStableIds(true);
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView url;
        /**
         * Created on first bind and kept for this holder, so each rebind copies into the same
         * character buffers.
         */
        public CharBufferCacheKey textBuffers;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_fav_icon);
            title = itemView.findViewById(R.id.tv_title);
            url = itemView.findViewById(R.id.tv_url);
            // Rows in this list show no delete button.
            itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            handleItemClick(HistoryAdapter.this, getBindingAdapterPosition());
        }
    }

    public final class ClipboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView url;

        public ClipboardViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_fav_icon);
            title = itemView.findViewById(R.id.tv_title);
            url = itemView.findViewById(R.id.tv_url);
            itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            handleItemClick(HistoryAdapter.this, getBindingAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // Example: a clipboard URL and a 5-row cursor give 6 items.
        int count = hasClipboardUrl() ? 1 : 0;
        CursorColumns w = cursorWrapper;
        return count + ((w == null || w.cursor == null) ? 0 : w.cursor.getCount());
    }

    @Override
    public long getItemId(int position) {
        if (hasClipboardUrl()) {
            if (position == 0) {
                return 0L;
            }
        }
        CursorColumns w = cursorWrapper;
        if (w == null) {
            return RecyclerView.NO_ID;
        }
        // Moves the shared cursor; with a clipboard row, position 3 maps to cursor row 2.
        w.moveToPosition(hasClipboardUrl() ? (position - 1) : position);
        return w.getId();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasClipboardUrl()) {
            if (position == 0) {
                // Type 1 is the clipboard row and type 2 a history row; onCreateViewHolder picks
                // the holder class from it.
                return 1;
            }
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (hasClipboardUrl()) {
            if (position == 0) {
                ClipboardViewHolder vh = (ClipboardViewHolder) holder;

                vh.url.setText(clipboardUrl);
                vh.title.setText(R.string.title_url_from_clipboard);
                vh.icon.setImageResource(R.drawable.ic_clipboard);
                return;
            }
        }

        // Needs a cursor here, since only a present cursor can have produced rows past the
        // clipboard row.
        CursorColumns cursorWrapper = this.cursorWrapper;
        Activity activity = this.activity;
        int itemPosition = hasClipboardUrl() ? position - 1 : position;
        cursorWrapper.moveToPosition(itemPosition);
        HistoryViewHolder vh = (HistoryViewHolder) holder;
        if (vh.textBuffers == null) {
            vh.textBuffers = new CharBufferCacheKey();
        }
        CharBufferCacheKey cacheKey = vh.textBuffers;

        Cursor cursor = cursorWrapper.cursor;
        cursor.getInt(cursorWrapper.idColumn);
        CharArrayBuffer titleBuffer = cacheKey.titleBuffer;
        // titleBuffer receives the url column and urlBuffer the title column, so below the url
        // view shows the url and the title view shows the title.
        cursor.copyStringToBuffer(cursorWrapper.urlIndex, titleBuffer);
        CharArrayBuffer keyBuffer = cacheKey.keyBuffer;
        // keyBuffer holds the host column, and the whole key object then serves as the image
        // loader's model.
        cursor.copyStringToBuffer(cursorWrapper.hostIndex, keyBuffer);
        CharArrayBuffer urlBuffer = cacheKey.urlBuffer;
        cursor.copyStringToBuffer(cursorWrapper.titleIndex, urlBuffer);

        // Only the copied length is shown, since a reused buffer's array can be longer than the
        // current value.
        vh.url.setText(titleBuffer.data, 0, titleBuffer.sizeCopied);
        vh.title.setText(urlBuffer.data, 0, urlBuffer.sizeCopied);

        ImageLoader.with(activity)
                .load(cacheKey)
                .placeholder(R.drawable.ic_web_browser_fav_icon_default)
                .into(vh.icon);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_browser_history, parent, false);
        // Both row types inflate the same history layout; only the holder class differs.
        if (viewType == 1) {
            return new ClipboardViewHolder(view);
        } else {
            return new HistoryViewHolder(view);
        }
    }

    @Override
    public boolean isEmpty() {
        return !emptyViewEnabled && getItemCount() <= 0;
    }

    public boolean hasClipboardUrl() {
        return !TextUtils.isEmpty(clipboardUrl);
    }

    public void setClipboardUrl(String clipboardUrl) {
        // No refresh when the value stays empty or is unchanged; any other change refreshes
        // everything, because adding or removing the clipboard row shifts every position.
        if (TextUtils.isEmpty(this.clipboardUrl) && TextUtils.isEmpty(clipboardUrl)) {
            return;
        }
        if (this.clipboardUrl != null && this.clipboardUrl.equals(clipboardUrl)) {
            return;
        }

        this.clipboardUrl = clipboardUrl;

        notifyDataSetChanged();
    }

    /**
     * Turns a tapped position into a URL and returns it as the edit screen's result.
     */
    public static void handleItemClick(HistoryAdapter adapter, int position) {
        if (adapter.listener == null) {
            return;
        }

        if (adapter.hasClipboardUrl()) {
            if (position == 0) {
                String clipboard = adapter.clipboardUrl;
                // The listener's target is cast to WebBrowserEditUrlActivity, so it has to be one.
                WebBrowserEditUrlActivity editActivity = (WebBrowserEditUrlActivity) ((y_2) adapter.listener).target;
                Intent intent = new Intent();
                intent.putExtra("url", clipboard);
                // -1 is RESULT_OK; the URL travels in the url extra.
                editActivity.setResult(-1, intent);
                editActivity.finish();
                return;
            }
        }

        if (adapter.hasClipboardUrl()) {
            position = position - 1;
        }
        // A negative position, such as one from a holder that is no longer bound, is ignored.
        if (position < 0) {
            return;
        }

        CursorColumns cursorWrapper = adapter.cursorWrapper;
        int count = (cursorWrapper != null && cursorWrapper.cursor != null) ? cursorWrapper.cursor.getCount() : 0;
        // Positions past the cursor's rows are dropped.
        if (position >= count) {
            return;
        }

        cursorWrapper.moveToPosition(position);
        String url = cursorWrapper.cursor.getString(cursorWrapper.urlIndex);
        WebBrowserEditUrlActivity editActivity = (WebBrowserEditUrlActivity) ((y_2) adapter.listener).target;
        Intent intent = new Intent();
        intent.putExtra("url", url);
        editActivity.setResult(-1, intent);
        editActivity.finish();
    }

    public interface HistoryListener {
    }
}
