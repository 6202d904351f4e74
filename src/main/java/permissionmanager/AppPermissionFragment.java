/*
 * Lists apps in a recycler view, with PermissionManagerAppPresenter bound as its presenter. Once
 * the view is created, the presenter is asked to check permission. It then calls setLoading, and
 * setLoading(true) makes this fragment ask for the app list, which returns through showApps. The
 * host activity, if it is an ActionListener, is kept from attach to detach and is told to refresh
 * on every resume.
 */
package permissionmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.offline.g_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.helper.RecyclerViewHelper;
import app.permission.ui.PermissionAppAdapter;
import app.presenter.AppListView;
import permissioncontract.PermissionManagerAppPresenterContract;

import mvp.PresenterBinding;

import callback.ActionListener;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.List;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import permission.PackageKey;

import app.digest.PresenterFragment;

@PresenterBinding(PermissionManagerAppPresenter.class)
public class AppPermissionFragment extends PresenterFragment<PermissionManagerAppPresenterContract> implements AppListView {

    @Nullable public ActionListener listener;

    public View loadingView, emptyView;
    public PermissionAppAdapter adapter;

   @Override
    public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		FragmentActivity activity = getActivity();
		// The listener stays null if the host does not implement ActionListener, so every use is
		// null-checked.
		if (activity instanceof ActionListener)
			listener = (ActionListener) activity;

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
        view = inflater.inflate(R.layout.fragment_permission_manager_app, container, false);

		ThinkRecyclerView rv_list = view.findViewById(R.id.rv_apps);

			loadingView = view.findViewById(R.id.v_loading);
			emptyView = view.findViewById(R.id.v_empty);

			rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
			rv_list.setHasFixedSize(true);
			// Only the list is configured here; its adapter is attached when the first data
			// arrives in showApps.
			RecyclerViewHelper.setupFastScroller(rv_list, true);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The presenter holds this view from here on.
		presenterDelegate.getPresenter().checkPermission();
	}

	@Override
	public void onDetach() {

        listener = null;
        // Cleared before the fragment leaves its host, so no callback reaches an activity after
        // detach.
        super.onDetach();
	}

	@Override
	public void onResume() {

        super.onResume();

        if (listener != null)
			listener.onRefresh();
	}

    @Override
    public void setLoading(boolean isLoading) {

        if (isLoading)
			presenterDelegate.getPresenter().loadPermissionApps();
	}

    @Override
    public void showApps(List<PackageKey> dataList) {

        // The loading view is hidden even when the list is empty.
        loadingView.setVisibility(View.GONE);
		View view = getView();

			( adapter = new PermissionAppAdapter(getContext(), dataList)).emptyStateBinding = new g_2(this, 28);
			// If the view is already gone, the new adapter is made and notified but not attached
			// to any list.
			if (view != null) {
			ThinkRecyclerView rv_list = view.findViewById(R.id.rv_apps);

			rv_list.setAdapter(adapter);
			rv_list.setVisibility(View.VISIBLE);
			}

			adapter.notifyDataSetChanged();
	}
}
