/*
 * Builds a fixed list of six special access entries and shows it in a recycler view, with every
 * item click going to one shared listener. Unlike the other permission fragments, it has no
 * presenter binding annotation and loads nothing. The host, if it is an ActionListener, is held
 * between attach and detach and told to dismiss on every resume.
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
import androidx.media3.common.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.ui.SpecialAccessAdapter;

import callback.ActionListener;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;

import permission.SpecialAccessItem;

import presenter.DeveloperPresenter;

import app.digest.PresenterFragment;

public class SpecialAccessFragment extends PresenterFragment<DeveloperPresenter> {

    public static final int DEFAULT_TYPE = 0;

    @Nullable public ActionListener actionListener;

	/**
	 * One listener object serves all items and is passed to the adapter in onCreateView.
	 */
	public final y_2 itemClickListener = new y_2(this, 26);

    @Override
    public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		FragmentActivity activity = getActivity();
		if (activity instanceof ActionListener)
			this.actionListener = (ActionListener) activity;

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;

        view = inflater.inflate(R.layout.fragment_permission_manager_special_access, container, false);

			ArrayList<SpecialAccessItem> specialAccessItemList = new ArrayList<>();
			// Without a context, no strings or adapter can be made, so the view is returned with
			// an empty list.
			if (getContext() == null)
			return view;

		// Entries appear in the order they are added, which differs from the order of their
		// numeric codes: 2, 0, 1, 3, 4, 5.
		specialAccessItemList.add(new SpecialAccessItem( 2,getString( R.string.text_permission_manager_system_settings),  R.drawable.ic_vector_drawable_system_setting));
		specialAccessItemList.add(new SpecialAccessItem(0, getString(R.string.text_permission_manager_display_in_top),  R.drawable.ic_vector_drawable_display_in_top));
		specialAccessItemList.add(new SpecialAccessItem( 1, getString(R.string.text_permission_manager_disturb), R.drawable.ic_vector_drawable_no_disturb));
		specialAccessItemList.add(new SpecialAccessItem(3, getString(R.string.text_permission_manager_notification), R.drawable.ic_vector_drawable_notification_access));
		specialAccessItemList.add(new SpecialAccessItem( 4, getString(R.string.text_permission_manager_battery), R.drawable.ic_vector_drawable_optimize_battery));
		specialAccessItemList.add(new SpecialAccessItem( 5, getString(R.string.text_permission_manager_usage), R.drawable.ic_vector_drawable_usage_data));
			RecyclerView rv_list = view.findViewById(R.id.rv_list);
		RecyclerView.Adapter adapter = new SpecialAccessAdapter(getContext(), specialAccessItemList, itemClickListener);
		rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
		rv_list.setAdapter(adapter);

			// The adapter is new and already holds the full list, so this refresh follows right
			// after attaching it.
			adapter.notifyDataSetChanged();
		return view;
	}

	@Override
	public void onDetach() {

        // Cleared before super.onDetach so no later callback reaches the old host.
        actionListener = null;
		super.onDetach();
	}

	@Override
	public void onResume() {

        super.onResume();

        if (actionListener != null)
			actionListener.onDismiss();
	}
}
