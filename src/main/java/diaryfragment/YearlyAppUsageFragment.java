package diaryfragment;

import mvp.PresenterBinding;
import ora.lib.appdiary.ui.presenter.YearlyAppUsagePresenter;

/** The app diary's page of the last year. */
@PresenterBinding(YearlyAppUsagePresenter.class)
public final class YearlyAppUsageFragment extends AppUsageListFragment {
}
