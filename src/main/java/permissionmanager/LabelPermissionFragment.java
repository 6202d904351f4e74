/*
 * Shows permission labels in a recycler view with sticky section headers, with
 * PermissionManagerLabelPresenter bound as its presenter. One adapter is made per created view.
 * The permission check starts once the view exists, and setLoading(true) makes the fragment ask
 * the presenter for labels, which arrive in showDetails. An ActionListener host is kept between
 * attach and detach and told to dismiss on each resume.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.permission.ui.PermissionLabelAdapter;
import app.presenter.DetailsView;
import permissioncontract.PermissionManagerLabelPresenterContract;
import app.recycler.expandable.StickyHeaderHelper;

import mvp.PresenterBinding;

import callback.ActionListener;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.List;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

import permission.UidKey;

import app.digest.PresenterFragment;

@PresenterBinding(PermissionManagerLabelPresenter.class)
public class LabelPermissionFragment extends PresenterFragment<PermissionManagerLabelPresenterContract> implements DetailsView {

    @Nullable public ActionListener listener;

	public PermissionLabelAdapter adapter;
    public View loadingView, emptyView;


   @Override
    public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		FragmentActivity activity = getActivity();
		if (activity instanceof ActionListener)
			listener = (ActionListener) activity;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_permission_manager_label, container, false);

		// The adapter is made before the data arrives, so showDetails only has to fill it.
		adapter = new PermissionLabelAdapter(getContext());
			loadingView = view.findViewById(R.id.v_loading);
        ThinkRecyclerView rv_list = view.findViewById(R.id.listview);
			emptyView = view.findViewById(R.id.v_empty);

			rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
			rv_list.setHasFixedSize(true);
			rv_list.setAdapter(adapter);

			// The helper ties the header container to the list and adapter, so the header follows
			// scrolling.
			new StickyHeaderHelper<>((ViewGroup) view.findViewById(R.id.v_sticky_header_container), rv_list, adapter).attach();
		return view;
	}

	@Override
	public void onDetach() {

        listener = null;
		super.onDetach();
	}

	@Override
	public void onResume() {

        super.onResume();

        if (listener != null)
			listener.onDismiss();
	}

    @Override
    public void setLoading(boolean isLoading) {

        // setLoading(false) does nothing here.
        if (isLoading)
			presenterDelegate.getPresenter().loadPermissionLabels();
	}

    @Override
    public void showDetails(List<UidKey> dataList) {
		loadingView.setVisibility(View.GONE);
		// An empty result shows the empty view and leaves the adapter's earlier items in place.
		if (dataList.isEmpty())
			emptyView.setVisibility(View.VISIBLE);
		else {
			emptyView.setVisibility(View.GONE);
			PermissionLabelAdapter adapter = this.adapter;
			// The adapter is filled with the new list and then notified to redraw.
			adapter.setItems(dataList, false);
			adapter.notifyDataSetChanged();
		}
	}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        presenterDelegate.getPresenter().checkPermission();
    }
}
