/*
 * Shows a list of installed apps, optionally preceded by one header row, and lets the user lock or
 * unlock each app from its row. When showHeader is true, adapter position 0 is the header and each
 * later position p maps to appItems index p - 1; getItemId, onBindViewHolder and the row click
 * handler all apply this same shift. A row's lock state comes from PackageKey.resolved. It is
 * copied into the holder's locked flag on bind, and both are flipped on click. Clicks reach the
 * presenter through listener, which must be an AppLockView.AdapterListener because every use casts
 * it to that type.
 */
package applock.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.packageinfo.PackageKey;
import imageloader.ImageLoader;
import lockcore.AppLockManager;
import garmetor.AppLockView;
import app.ui.widget.LinkSpan;

import java.util.HashSet;
import java.util.List;

import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.activity.AppLockMainActivity;

public final class AppInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    public final FragmentActivity activity;
    /**
     * A null list counts as empty in getItemCount; with showHeader set, the header row is still
     * counted.
     */
    public List<PackageKey> appItems;
    public AppLockListener listener;
    /**
     * Must be set before a header row binds, because its icon, title and subtitle are read there.
     */
    public HeaderItem headerItem;

    /**
     * isEmpty can report empty only while this is false; it starts as true.
     */
    public boolean loaded = true;
    public boolean showHeader = false;

    public interface AppLockListener {}

    public AppInfoAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Counts one row per app plus one for the header when it is shown. For example, 5 apps with
     * showHeader give 6. With a null list the header alone gives 1, and without a header the count
     * is 0.
     */
    public final int getItemCount() {
        if (!this.showHeader) {
            return this.appItems == null ? 0 : this.appItems.size();
        } else if (this.appItems != null) {
            return this.appItems.size() + 1;
        } else {
            return 1;
        }
    }

    public final long getItemId(int position) {
        // The header row always returns the same fixed ID. An app row returns its package name's
        // hash, so the ID follows the app rather than its position.
        return this.getItemViewType(position) == 0 ? -2137403731 : this.appItems.get(this.showHeader ? position - 1 : position).packageName.hashCode();
    }

    public final int getItemViewType(int position) {
        // Type 0 is the header, which exists only at position 0 and only when showHeader is true;
        // every other row is type 1.
        return this.showHeader && position == 0 ? 0 : 1;
    }

    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (this.getItemViewType(position) == 1) {
            PackageKey key = this.appItems.get(this.showHeader ? position - 1 : position);

            AppItemViewHolder h = (AppItemViewHolder) holder;
            // Copying resolved into the holder keeps the click toggle in step with the model when
            // a recycled holder is bound to another app.
            h.locked = key.resolved;

            if (h.locked) {
                h.lockIcon.setImageResource(R.drawable.ic_vector_lock);
            } else {
                h.lockIcon.setImageResource(R.drawable.ic_vector_unlock);
            }

            // The default app icon stays visible until the loader delivers this package's icon.
            ImageLoader.with(this.activity)
                    .load(key)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(h.iconView);

            // The label has to be loaded before key.label is read on the next line.
            key.loadLabel(this.activity);
            h.nameView.setText(key.label);

        } else {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            h.iconView.setImageResource(this.headerItem.iconRes);
            // The plain title is set at once. The posted task below later replaces it with the
            // title plus the linked subtitle.
            h.titleView.setText(this.headerItem.title);

            // Turns the subtitle that follows the title into a clickable link
            h.titleView.post(new Runnable() {
                @Override
                public final void run() {
                    int color = Color.parseColor("#2A6EF6");
                    // The text is title, space, subtitle, space, and the link covers only the
                    // subtitle. For example, title "Lock" and subtitle "Setup" give "Lock Setup ",
                    // with the span running from index 5 to 10.
                    String str = headerItem.title + " " + headerItem.subtitle + " ";
                    SpannableString span = new SpannableString(str);
                    LinkSpan linkSpan = new LinkSpan(color) {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Tapping the subtitle does the same as the header's action button: it
                            // asks the presenter to show the task for headerItem.
                            if (listener != null) {
                                ((AppLockView.AdapterListener) listener).appLockView.presenterDelegate.getPresenter().showTask(headerItem);
                            }
                        }
                    };

                    span.setSpan(linkSpan, headerItem.title.length() + 1, headerItem.title.length() + headerItem.subtitle.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Without a link movement method, the text view would not pass taps on to the
                    // span's onClick.
                    h.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                    h.titleView.setText(span);
                }
            });
        }

    }

    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // View type 1 gets an app row holder and any other type gets a header holder, matching the
        // values from getItemViewType.
        if (viewType == 1) {
            v = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_applock_item, parent, false);
            return new AppItemViewHolder(v);
        } else {
            v = androidx.constraintlayout.core.a_2.d(parent, R.layout.view_applock_items_header, parent, false);
            return new HeaderViewHolder(v);
        }
    }

    @Override
    public final boolean isEmpty() {
        // True only when loaded is false and there are no rows; with showHeader set, the header
        // row alone keeps this false.
        return !this.loaded && this.getItemCount() <= 0;
    }

    /**
     * Holds the views of one app row. The lock icon, not the whole row, is the tap target.
     */
    public final class AppItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView lockIcon;
        public boolean locked = false;

        public AppItemViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.lockIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            this.lockIcon.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The icon and the holder flag flip immediately, before any database or presenter
            // work.
            if (this.locked) {
                this.locked = false;
                this.lockIcon.setImageResource(R.drawable.ic_vector_unlocked);
            } else {
                this.locked = true;
                this.lockIcon.setImageResource(R.drawable.ic_vector_lock);
            }
            // The position is read at click time because rows may have moved since binding; -1
            // means the row is no longer bound.
            int pos = this.getBindingAdapterPosition();
            if (pos >= 0 && pos < AppInfoAdapter.this.getItemCount()) {
                PackageKey key = AppInfoAdapter.this.appItems.get(AppInfoAdapter.this.showHeader ? pos - 1 : pos);
                if (AppInfoAdapter.this.listener != null) {
                    AppLockView appLockView = ((AppLockView.AdapterListener) AppInfoAdapter.this.listener).appLockView;
                    AppLockMainActivity context = (AppLockMainActivity) appLockView.getContext();
                    if (context != null) {
                        // resolved still holds the state from before this click. A locked app is
                        // deleted from the locked_app table by package name, and config change 4
                        // is sent only if a row was actually deleted. An unlocked app is handed to
                        // the presenter as a one-element selection.
                        if (key.resolved) {
                            AppLockManager manager = AppLockManager.getInstance(context);
                            String[] args = {key.packageName};
                            if (manager.lockedAppDao.dbHelper.getWritableDatabase()
                                    .delete("locked_app", "package_name = ?", args) > 0) {
                                ConfigChangeController.sendConfigChanged(4, manager.context);
                            }
                        } else {
                            HashSet set = new HashSet<>();
                            set.add(key);
                            appLockView.presenterDelegate.getPresenter().setSelectedItems(set);
                        }
                        // The model flag flips last, so the branch above reads the state from
                        // before the click.
                        key.resolved ^= true;
                    }
                }
            }
        }
    }

    /**
     * Header row holder. Only the action button reacts to clicks, and it asks the presenter
     * through the listener to show the task for headerItem.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            Button actionBtn = (Button) itemView.findViewById(R.id.btn_action);
            actionBtn.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (AppInfoAdapter.this.listener != null) {
                ((AppLockView.AdapterListener) AppInfoAdapter.this.listener).appLockView.presenterDelegate.getPresenter().showTask(AppInfoAdapter.this.headerItem);
            }
        }
    }
}
