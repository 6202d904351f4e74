package diaryfragment;

import mvp.PresenterBinding;
import ora.lib.appdiary.ui.presenter.TodayAppUsagePresenter;

/** The app diary's "today" page. */
@PresenterBinding(TodayAppUsagePresenter.class)
public final class TodayAppUsageFragment extends AppUsageListFragment {
}
