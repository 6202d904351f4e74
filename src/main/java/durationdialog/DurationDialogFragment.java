/*
 * Inflates four period rows, each with its own click listener. selectDuration turns a row number
 * into a period and hands it to the host activity's RecycleBinPresenter, and the argument bundle
 * decides which presenter setter receives it. The dialog closes after every pick, whether or not a
 * presenter took it.
 */
package durationdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.main.BackClickListener;
import app.main.ButtonClickListener;
import app.photo.presenter.RecycleBinPresenter;
import app.shell.ClickAction;
import app.ui.click.ActionClickListener;
import clean.master.antivirus.battery.ora.R;
import mvp.PresenterActivity;

/**
 * The recent apps screens' period picker: today, yesterday, last 7 days or last 30 days. The
 * "sddf:duration_usage" argument says which list asked: 1 the app launches, 2 the app usage time.
 */
public class DurationDialogFragment extends ThinkDialogFragment {
    public static final int sourceId = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_duration_select, container, false);
        // Rows 1 to 4, in the order of the periods.
        view.findViewById(R.id.tv_period_today).setOnClickListener(new ActionClickListener(this, 1));
        view.findViewById(R.id.tv_period_yesterday).setOnClickListener(new ButtonClickListener(this, 9));
        view.findViewById(R.id.tv_period_last_7_days).setOnClickListener(new ClickAction(this, 29));
        view.findViewById(R.id.tv_period_last_30_days).setOnClickListener(new BackClickListener(this, 9));
        return view;
    }

    /**
     * Row 1 to 4 picks period 2 to 5 (CountFormatter's PERIOD_TODAY .. PERIOD_LAST_30_DAYS) for
     * the list that opened the dialog; the presenter posts it and the list reloads.
     */
    public final void selectDuration(int row) {
        int period = row + 1;
        FragmentActivity activity = getActivity();
        // The pick is applied only when the host is a PresenterActivity whose presenter is a
        // RecycleBinPresenter; any other host just sees the dialog close.
        if (activity instanceof PresenterActivity
                && ((PresenterActivity) activity).presenterProvider.getPresenter() instanceof RecycleBinPresenter) {
            RecycleBinPresenter presenter = (RecycleBinPresenter) ((PresenterActivity) activity).presenterProvider.getPresenter();
            Bundle args = getArguments();
            // Missing arguments and a missing key both fall back to 2, the usage-time list.
            int usage = args == null ? 2 : args.getInt("sddf:duration_usage", 2);
            // Usage 1 sends the period to setProgress, and any other value sends it to
            // setSelectedCount. For example, row 3 with usage 1 calls setProgress(4).
            if (usage == 1) {
                presenter.setProgress(period);
            } else {
                presenter.setSelectedCount(period);
            }
        }
        // Allowing state loss keeps the dismissal from throwing once the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }
}
