/*
 * Shows clipboard entries as a timeline, each row with its text, a relative time and a menu
 * button. getItemViewType tags each position as first, last, only or middle. That tag is fixed
 * into the holder's timeline when the holder is created, while onBindViewHolder fills in text,
 * time and marker on each bind. Row taps open the clip's detail screen, and menu taps show a
 * copy/delete popup handled by ClipActionHandler. Callers assign activity, clips and listener
 * directly, and activity must be a ClipboardManagerActivity for either click to work.
 */
package clipboard.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TimelineView;

import java.util.ArrayList;
import java.util.List;

import app.ads.helper.RecyclerViewHelper;
import app.popup.ThreatPopupMenu;
import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.activity.ClipActionHandler;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public final class ClipContentAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Null shows an empty list. The list is read live, so callers must notify the adapter after
     * changing it.
     */
    public List<ClipContent> clips;

    public ClipItemListener listener;

    @Override
    public final int getItemCount() {
        if (clips == null)
            return 0;
        return clips.size();
    }

    public ClipContentAdapter() {
    }

    // 3: single item, 1: first, 2: last, 0: in between
    @Override
    public final int getItemViewType(int position) {
        // Example: with 3 items, positions 0, 1 and 2 get types 1, 0 and 2. A lone item gets 3,
        // which wins over the first-position check.
        int count = getItemCount();
        int x = TimelineView.x;
        if (count == 1)
            return 3;

        if (position == 0)
            return 1;

        if (position == count - 1)
            return 2;

        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClipViewHolder viewHolder = (ClipViewHolder) holder;

        ClipContent content = clips.get(position);
        viewHolder.contentView.setText(content.text);

        String timeText = RecyclerViewHelper.formatRelativeDateTime(activity, content.timestamp);
        viewHolder.timeView.setText(timeText);

        TimelineView timeline = viewHolder.timeline;
        // The top marker depends only on position, so it is set again on every bind, since a
        // holder may be reused at a different position.
        if (position == 0) { // head
            timeline.setMarker(ContextCompat.getDrawable(activity, R.drawable.ic_shape_timeline_marker_top));
        } else {
            timeline.setMarker(ContextCompat.getDrawable(activity, R.drawable.ic_shape_timeline_marker_normal));
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_clip_content, parent, false);
        // viewType is passed on because the timeline's shape is decided once, in the holder
        // constructor.
        return new ClipViewHolder(viewType, view, this);
    }

    public final class ClipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ClipContentAdapter adapter;
        public final View menuView;
        public final TextView contentView;
        public final TextView timeView;
        public final TimelineView timeline;

        public ClipViewHolder(int viewType, View itemView, ClipContentAdapter adapter) {
            super(itemView);

            this.adapter = adapter;

            timeline = itemView.findViewById(R.id.timeline);
            // RecyclerView only reuses a holder for rows of the same view type, so the timeline
            // setup chosen here stays correct across rebinds.
            if (viewType == 1) {
                timeline.e = false;
                timeline.b();
                timeline.f = true;
                timeline.b();
            } else if (viewType == 2) {
                timeline.e = true;
                timeline.b();
                timeline.f = false;
                timeline.b();
            } else if (viewType == 3) {
                timeline.e = false;
                timeline.b();
                timeline.f = false;
                timeline.b();
            } else {
                timeline.e = true;
                timeline.b();
                timeline.f = true;
                timeline.b();
            }
            timeline.b();

            contentView = itemView.findViewById(R.id.tv_clip_content);
            timeView = itemView.findViewById(R.id.tv_timestamp);
            menuView = itemView.findViewById(R.id.iv_menu);

            itemView.setOnClickListener(this);
            menuView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (v == menuView) {
                // getBindingAdapterPosition returns NO_POSITION (-1) while the row is not bound.
                // The size check guards against clips having shrunk since the last bind.
                int position = getBindingAdapterPosition();
                if (position < 0 || position >= adapter.clips.size() || adapter.listener == null)
                    return;
                ClipContent content = adapter.clips.get(position);
                // The adapter's activity must be the clipboard screen; any other activity
                // throws ClassCastException here.
                // Ids 1 and 2 identify copy and delete to ClipActionHandler.
                ArrayList<ThreatPopupMenu.PopupMenuItem> items = new ArrayList<>(2);
                ClipboardManagerActivity hostActivity = (ClipboardManagerActivity) adapter.activity;
                items.add(new ThreatPopupMenu.PopupMenuItem(1, hostActivity.getString(com.ironsource.sdk.mediation.R.string.copy)));
                items.add(new ThreatPopupMenu.PopupMenuItem(2, hostActivity.getString(R.string.delete)));
                // The popup is anchored to the tapped menu icon. ClipActionHandler receives the
                // clip so it can act on the chosen id.
                ThreatPopupMenu popupMenu = new ThreatPopupMenu(hostActivity, v);
                popupMenu.items = items;
                popupMenu.listener = new ClipActionHandler(hostActivity, content);
                popupMenu.show();
            } else {
                int position = getBindingAdapterPosition();
                if (position < 0 || position >= adapter.clips.size() || adapter.listener == null)
                    return;
                ClipContent content = adapter.clips.get(position);
                ClipboardManagerActivity hostActivity = (ClipboardManagerActivity) adapter.activity;
                Intent intent = new Intent(hostActivity, ClipboardManagerContentActivity.class);
                // The whole clip is passed as an extra, so ClipContent must be Parcelable or
                // Serializable for this putExtra overload to apply.
                intent.putExtra("clip_board_content", content);
                startActivityWithLog(hostActivity, intent);
            }
        }

        // Logs the call through SafeDK, then starts the activity unless the intent is null.
        public static void startActivityWithLog(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    /**
     * The screen's callbacks for a clip row; clicks are ignored while no listener is set.
     */
    public interface ClipItemListener {
        void onClipItemClick(ClipContent clip);

        void onClipItemOverFlowButtonClick(View view, ClipContent clip);
    }
}
