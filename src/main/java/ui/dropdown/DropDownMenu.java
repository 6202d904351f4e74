/*
 * Shows a popup list of value and label pairs that opens below an anchor view and fills the space
 * down to the navigation bar. Each element of items is a Pair<T, String> whose second value is the
 * shown label, and selectedIndex marks the ticked row. Tapping a row moves the selection, passes
 * the pair to selectionListener and dismisses the popup. Opening slides the content down from
 * above.
 */
package ui.dropdown;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import app.core.AppInfoUtil;

import device.SchedulerConfigBase;
import ralvorio.scan.ScanResult2;

import logging.Logger2;

import java.util.ArrayList;

public final class DropDownMenu<T> extends PopupWindow {
    public final static int DEFAULT_INDEX = 0;
    public final View contentView;
    public final View titleLayout;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    /**
     * Raw list whose elements must all be Pair<T, String>, as onBindViewHolder casts to that.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Adapter position of the ticked row. 0 ticks the first item, and a value outside the list
     * ticks none.
     */
    public int selectedIndex = DEFAULT_INDEX;

    public Consumer<Pair<T, String>> selectionListener;

    public DropDownMenu(@NonNull Context context) {
        super(context);

        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.DialogFade);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_select_drop, null);
        setContentView(rootView);

        // A tap that the root view itself receives dismisses the popup; row taps are handled by
        // the rows' own listeners.
        rootView.setOnClickListener(v -> dismiss());

        titleView = rootView.findViewById(R.id.tv_title);
        titleLayout = rootView.findViewById(R.id.ll_title);
        contentView = rootView.findViewById(com.ironsource.sdk.mediation.R.id.ll_content);

        recyclerView = rootView.findViewById(R.id.rv_data_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<DropDownMenu.MenuItemViewHolder>() {
            @NonNull
            @Override
            public DropDownMenu.MenuItemViewHolder onCreateViewHolder(
                    @NonNull ViewGroup parent, int viewType) {
                return new DropDownMenu.MenuItemViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull DropDownMenu.MenuItemViewHolder holder, int position) {
                Pair<T, String> item = (Pair<T, String>) items.get(position);
                String label = item.second;
                boolean isSelected = selectedIndex == position;

                holder.nameView.setSelected(isSelected);
                holder.nameView.setText(label);
                holder.selectIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                // The click uses the position captured at bind time. notifyDataSetChanged rebinds
                // every row, so the tick moves before the listener runs and the popup closes.
                holder.itemView.setOnClickListener(v -> {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (selectionListener != null)
                        selectionListener.accept(item);

                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final View selectIcon;

        public MenuItemViewHolder(@NonNull ViewGroup parent) {
            super(androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_drop_menu, parent, false));

            nameView = itemView.findViewById(R.id.tv_menu_item_name);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * The height is the screen height minus the navigation bar, the anchor's top on screen and the
     * anchor's measured height. For example, screen 2340, bar 126, anchor top 200 and anchor
     * height 150 give 2340 − 126 − 200 − 150 = 1864.
     */
    @Override
    public final void showAsDropDown(View view, int offsetX, int offsetY, int gravity) {
        int[] positions = new int[2];
        view.getLocationOnScreen(positions);

        Context context = view.getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight;
        if (windowManager == null) {
            screenHeight = -1;
        } else {
            Point size = new Point();
            // getRealSize gives the full display height including system bars, which is why the
            // bar height is subtracted below.
            windowManager.getDefaultDisplay().getRealSize(size);
            screenHeight = size.y;
        }

        Logger2 utilLogger = AppInfoUtil.LOG;
        Resources resources = context.getResources();
        int showNavigationBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        int navigationBarHeight = 0;
        // The bar height counts only when the platform config says the bar is shown and neither
        // hidesNavigationBar check reports it hidden; otherwise it stays 0.
        if (showNavigationBarId > 0 && resources.getBoolean(showNavigationBarId)
                && !SchedulerConfigBase.hidesNavigationBar() && !ScanResult2.hidesNavigationBar()) {
            Resources navigationResources = context.getResources();
            int orientation = AppInfoUtil.getOrientation(context);
            // phones in landscape have no navigation bar at the bottom
            if (navigationResources.getConfiguration().smallestScreenWidthDp >= 600 || 2 != orientation) {
                // An orientation value of 1 reads navigation_bar_height and any other value reads
                // the landscape dimension. A missing resource gives id 0 and leaves the height at
                // 0.
                int heightId = navigationResources.getIdentifier(orientation == 1 ? "navigation_bar_height"
                        : "navigation_bar_height_landscape", "dimen", "android");
                if (heightId > 0) {
                    navigationBarHeight = navigationResources.getDimensionPixelSize(heightId);
                }
            }
        }

        setHeight(screenHeight - navigationBarHeight - positions[1] - view.getMeasuredHeight());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Moves in Y from minus its own height to 0, so the content slides down into place over
        // 360 ms. Only contentView is animated, not the popup window.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(360);

        contentView.startAnimation(animation);

        // The size is set before super is called so that the popup opens with it.
        super.showAsDropDown(view, offsetX, offsetY, gravity);
    }
}
