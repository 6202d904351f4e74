/*
 * Title bar for the lock screen, with a "more" button and a separate popup menu layout whose items
 * are added from outside through addPopupItem.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

public class LockingTitleBar extends FrameLayout {

    public final ViewGroup popupContainer;
    public final ImageView moreButton;
    public final View fancyCleanIcon;
    public LockingTitleBar.TitleBarPopup popup;

    public LockingTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.view_locking_title_bar, this, true);
        moreButton = view.findViewById(R.id.iv_more);
        // Passing false keeps the popup layout out of this bar's hierarchy, so it can serve as
        // popup content instead of showing inline.
        popupContainer = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.th_popup_actionbar, this, false);
        fancyCleanIcon = view.findViewById(R.id.ic_fancyclean);

        moreButton.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 17));
    }

    public final void addPopupItem(FrameLayout frameLayout) {
        // Items go into the popup's inner container, which must be a LinearLayout with id
        // popup_view_container or the cast fails.
        ViewGroup popupView = (LinearLayout) this.popupContainer.findViewById(R.id.popup_view_container);
        popupView.addView(frameLayout);
    }

    public final class TitleBarPopup extends PopupWindow {

        public TitleBarPopup(View view) {
            super(view);
        }
    }
}
