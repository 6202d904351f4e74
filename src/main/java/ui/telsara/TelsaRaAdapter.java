/*
 * Shows stored notifications from a cursor, optionally preceded by one header row at position 0
 * (view type 1). Every other row is type 0 and maps to a cursor row through toDataPosition, which
 * also skips the first offset cursor rows. Swipes arrive from SwipeTouchCallback through
 * onItemSwiped and taps arrive through onItemClicked; both reach the main activity's presenter by
 * casting actionListener to TelsaRaMainActivity.AdapterListener. The cursor position is shared
 * state: getItemId, binding, swipes and taps each move it to their own row before reading.
 */
package ui.telsara;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import database.CursorHolder;

import app.ads.helper.RecyclerViewHelper;

import imageloader.ImageLoader;

import telsara.NotificationInfoCursor;

import model.JunkNotification;

import notificationdata.NotificationDataManager;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;


public final class TelsaRaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeTouchCallback.ItemMoveSwipeListener, ThinkRecyclerView.EmptyChecker {
    public Activity activity;
    /**
     * Stays null until it is set, and while it is null, swipes and taps do nothing.
     */
    public CleanActionListener actionListener;
    /**
     * Owned by the adapter: setCursor closes the previous cursor when a different one replaces it.
     */
    public NotificationInfoCursor cursorHelper;
    public boolean hasHeader;
    /**
     * Number of leading cursor rows left out of the list.
     */
    public int offset;

    public interface CleanActionListener {
    }

    /**
     * Moves are ignored, so rows keep their cursor order.
     */
    @Override
    // ui.telsara.SwipeTouchCallback.ItemMoveSwipeListener
    public void onMove(int fromPosition, int toPosition) {
    }

    @Override
    // ui.telsara.SwipeTouchCallback.ItemMoveSwipeListener
    public void onItemSwiped(int position) {
        CleanActionListener cleanActionListener = actionListener;
        if (cleanActionListener != null) {
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                // The listener must be a TelsaRaMainActivity.AdapterListener; any other
                // implementation fails this cast.
                TelsaRaMainActivity telsaRaMainActivity = ((TelsaRaMainActivity.AdapterListener) cleanActionListener).activity;
                // A swiped header records show_open_success_in_list as false in the
                // notification_clean preferences.
                SharedPreferences sharedPreferences = telsaRaMainActivity.getSharedPreferences("notification_clean", 0);
                SharedPreferences.Editor e2 = sharedPreferences == null ? null : sharedPreferences.edit();
                if (e2 != null) {
                    e2.putBoolean("show_open_success_in_list", false);
                    e2.apply();
                }
                // Hiding the header notifies that row 0 was removed, and the full refresh that
                // follows rebinds the remaining rows.
                telsaRaMainActivity.adapter.setShowHeader(false);
                telsaRaMainActivity.adapter.notifyDataSetChanged();
            } else if (getItemViewType(position) == 0) {
                // For example, with a header and offset 2, row 3 reads cursor row 4. A negative
                // result, such as a -1 position with no header and offset 0, is skipped.
                int toDataPosition = toDataPosition(position);
                if (toDataPosition >= 0) {
                    cursorHelper.moveToPosition(toDataPosition);
                    int notificationId = cursorHelper.cursor.getInt(cursorHelper.idColumn);
                    ((TelsaRaMainActivity.AdapterListener) cleanActionListener).activity.presenterDelegate.getPresenter().removeNotification(notificationId);
                }
            }
        }
    }

    public int toDataPosition(int position) {
        // Subtracts the header row and then adds offset. Position 0 with a header and offset 0
        // gives -1, which callers treat as no data row.
        return (hasHeader ? position - 1 : position) + offset;
    }

    public final class SampleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View bottomLine;

        SampleItemViewHolder(View view) {
            super(view);
            bottomLine = view.findViewById(R.id.v_bot_line);
            view.setOnClickListener(this);
        }

        @Override
        // android.view.View.OnClickListener
        public void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            // Header taps take this same path; with offset 0 their position maps to -1 and nothing
            // happens.
            TelsaRaAdapter.onItemClicked(TelsaRaAdapter.this, adapterPosition);
        }
    }

    public final class NotificationItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView descView;
        public final TextView timeView;
        public final View bottomLine;

        NotificationItemViewHolder(View view) {
            super(view);
            iconView = view.findViewById(com.ironsource.sdk.mediation.R.id.iv_app_icon);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            timeView = view.findViewById(R.id.tv_time);
            bottomLine = view.findViewById(R.id.v_bot_line);
            view.setOnClickListener(this);
        }

        @Override
        // android.view.View.OnClickListener
        public void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            TelsaRaAdapter.onItemClicked(TelsaRaAdapter.this, adapterPosition);
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public final void setCursor(NotificationInfoCursor cursor) {
        // Passing the same object again does nothing, so an active cursor is not closed under
        // itself. No change is notified here, and rows update only when a notify call follows.
        CursorHolder current = cursorHelper;
        if (current == cursor) {
            return;
        }
        if (current != null) {
            current.close();
        }
        cursorHelper = cursor;
    }

    public final void setShowHeader(boolean z) {
        // Returning early avoids notifying an insert or removal of row 0 that did not happen,
        // which would put RecyclerView's rows out of step with getItemCount.
        if (hasHeader == z) {
            return;
        }
        hasHeader = z;
        if (z) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemCount() {
        NotificationInfoCursor notificationInfoCursor = cursorHelper;
        if (notificationInfoCursor == null) {
            return hasHeader ? 1 : 0;
        }
        Cursor cursor = notificationInfoCursor.cursor;
        int count = cursor != null ? cursor.getCount() : 0;
        // For example, 10 cursor rows, offset 2 and a header give 9 rows.
        return hasHeader ? (count - offset) + 1 : count - offset;
    }

    @Override
    public long getItemId(int position) {
        int l;
        // Notification rows use the hash of the notification ID's decimal text, found through the
        // same mapping as toDataPosition. The header's ID is the hash of the stored
        // info_open_success_hash string, so it changes when that preference changes.
        if (!hasHeader) {
            cursorHelper.moveToPosition(position + offset);
            l = String.valueOf(cursorHelper.cursor.getInt(cursorHelper.idColumn)).hashCode();
        } else if (position != 0) {
            cursorHelper.moveToPosition((position + offset) - 1);
            l = String.valueOf(cursorHelper.cursor.getInt(cursorHelper.idColumn)).hashCode();
        } else {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("notification_clean", 0);
            l = (sharedPreferences != null ? sharedPreferences.getString("info_open_success_hash", "") : "").hashCode();
        }
        return l;
    }

    @Override
    public int getItemViewType(int position) {
        return (hasHeader && position == 0) ? 1 : 0;
    }

    @Override
    public boolean isEmpty() {
        // The header alone counts as content, so a list holding only the header is not empty.
        return getItemCount() <= 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view;
        if (getItemViewType(position) == 1) {
            SampleItemViewHolder sampleItemViewHolder = (SampleItemViewHolder) holder;
            // With a single row, the divider under it is hidden.
            if (getItemCount() <= 1) {
                sampleItemViewHolder.bottomLine.setVisibility(View.INVISIBLE);
            }
        } else if (getItemViewType(position) == 0) {
            NotificationItemViewHolder notificationItemViewHolder = (NotificationItemViewHolder) holder;
            // Moving first is required because getItemId and clicks reposition the same cursor.
            cursorHelper.moveToPosition(toDataPosition(position));
            JunkNotification notificationInfo = cursorHelper.readNotificationInfo();
            notificationItemViewHolder.titleView.setSingleLine(true);
            Activity activity2 = activity;
            ImageLoader.with(activity2).load(notificationInfo).into(notificationItemViewHolder.iconView);
            notificationItemViewHolder.titleView.setText(notificationInfo.title);
            // GONE takes an empty description out of the layout instead of leaving blank space.
            if (!TextUtils.isEmpty(notificationInfo.description)) {
                notificationItemViewHolder.descView.setText(notificationInfo.description);
                notificationItemViewHolder.descView.setVisibility(View.VISIBLE);
            } else {
                notificationItemViewHolder.descView.setVisibility(View.GONE);
            }
            notificationItemViewHolder.timeView.setText(RecyclerViewHelper.formatRelativeDateTime(activity2, notificationInfo.time));
            // The divider is hidden only when this is the list's only row; recycled holders need
            // the VISIBLE branch to undo an earlier hide.
            if (getItemCount() <= 1) {
                view = notificationItemViewHolder.bottomLine;
                view.setVisibility(View.INVISIBLE);
            } else {
                view = notificationItemViewHolder.bottomLine;
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, with the adapter passed in; both row holders call it with their binding position.
     */
    public static void onItemClicked(TelsaRaAdapter adapter, int position) {
        CleanActionListener cleanActionListener = adapter.actionListener;
        // Requires a listener and a position inside the current list, so -1 from an unbound holder
        // fails the check.
        if (cleanActionListener != null && position >= 0 && position < adapter.getItemCount()) {
            int dataPosition = adapter.toDataPosition(position);
            if (dataPosition >= 0) {
                adapter.cursorHelper.moveToPosition(dataPosition);
                int notiID = adapter.cursorHelper.cursor.getInt(adapter.cursorHelper.idColumn);
                String packageName = adapter.cursorHelper.cursor.getString(adapter.cursorHelper.pkgIndex);
                TelsaRaMainActivity mainActivity = ((TelsaRaMainActivity.AdapterListener) cleanActionListener).activity;
                // The notification is removed before it is opened, so it leaves the list whether
                // or not opening succeeds.
                mainActivity.presenterDelegate.getPresenter().removeNotification(notiID);
                NotificationDataManager instance = NotificationDataManager.getInstance(mainActivity);
                String id = String.valueOf(notiID);
                // Pending intents are looked up by the notification ID as decimal text.
                PendingIntent pendingIntent = instance.pendingIntents.get(id);
                if (pendingIntent != null) {
                    try {
                        pendingIntent.send();
                        TelsaRaMainActivity.LOG.debug("PendingIntent sent");
                        // A successful send ends here, so the app launch below is only a fallback.
                        return;
                    } catch (PendingIntent.CanceledException e3) {
                        // A cancelled intent is logged and falls through to launching the app.
                        TelsaRaMainActivity.LOG.error("PendingIntent cannot be sent with NotificationId " + notiID, e3);
                    }
                }
                Intent launchIntentForPackage = mainActivity.getPackageManager().getLaunchIntentForPackage(packageName);
                // A package with no launcher activity gets no launch intent, and then the tap only
                // removes the notification.
                if (launchIntentForPackage != null) {
                    TelsaRaMainActivity.LOG.debug("LauncherIntent startScanning");
                    safeStartActivity(mainActivity, launchIntentForPackage);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_junk_notification_sample, parent, false);
            return new SampleItemViewHolder(view);
        }
        if (viewType == 0) {
            View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_junk_notification, parent, false);
            return new NotificationItemViewHolder(view);
        }
        // getItemViewType yields only 0 or 1, so this return is not reached through it.
        return new EmptyViewHolder(null);
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored, but the log line above is written either way.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
