/*
 * Lets the user pick photos from groups shown in a three-column grid, with headers taking a full
 * row. onViewCreated builds the title bar, select-all checkbox, Next button and grid, then asks
 * the presenter to refresh. The presenter answers through onCancel, which shows the spinner, and
 * onItemsLoaded, which fills the adapter and shows either the grid or the empty view. Next hands
 * the selection to MultiClickListener kind 0, and the back button goes to ActionClickListener kind
 * 0. AlbumListDialogFragment lists albums read from DataCenter under albumList.
 */
package app.ui.click;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.analytics.i_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.ButtonClickListener;
import app.core.DataCenter;
import app.core.DensityUtils;
import app.dialog2.DialogHostFragment;
import mvp.PresenterBinding;
import clean.master.antivirus.battery.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import app.digest.PresenterFragment;
import photo.model.PhotoImage;
import photo.model.PhotoSelection;
import jalrivia.ui.AlbumAdapter;
import jalrivia.ui.PhotoSelectAdapter;
import playback.PlaylistLoader;
import playback.PlaylistView;
import ora.lib.jalrivia.ui.presenter.JalriViaGalleryPresenter;
import ui.grouplist.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PresenterBinding(JalriViaGalleryPresenter.class)
public class PhotoGalleryFragment extends PresenterFragment<PlaylistView> implements PlaylistLoader {

    public static final int sourceId = 0;
    public PhotoSelectAdapter adapter;
    public View bottomBar;
    public TextView titleText;
    public Button nextButton;
    public CheckBox selectAllCheckBox;
    public View loadingView;
    public View emptyView;
    public final HashMap selectedAlbums;
    /**
     * Set true once the first group list has been loaded.
     */
    public boolean dataLoaded;

    public PhotoGalleryFragment()
    {
        new Handler(Looper.getMainLooper());
        selectedAlbums = new HashMap();
        dataLoaded = false;
    }
    /**
     * Touches a view bound in onViewCreated, so this must not be called before it.
     */
    @Override
    public final void onCancel() {
        loadingView.setVisibility(android.view.View.VISIBLE);
    }
    @Override
    public final void onItemsLoaded(java.util.ArrayList items) {
        // The bottom bar is shown on every load, even an empty one; only the empty view depends on
        // whether the list is empty.
        bottomBar.setVisibility(android.view.View.VISIBLE);
        int visible;
        if(items.isEmpty())
        {
            visible = android.view.View.VISIBLE;
        }
        else
        {
            visible = android.view.View.GONE;
        }
        emptyView.setVisibility(visible);
        loadingView.setVisibility(android.view.View.GONE);
        // The adapter's groups are replaced and redrawn in full rather than diffed.
        adapter.setGroups(items);
        adapter.notifyDataSetChanged();
        dataLoaded = true;
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_compress_gallery, container, false);
    }

    @Override
    public final void onViewCreated(@androidx.annotation.NonNull android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent, then installed as the title bar's custom middle view before the
        // configuration is refreshed.
        android.view.View titleSelector = android.view.LayoutInflater.from(getContext()).inflate(R.layout.view_title_seletor, null);
        titleText = (TextView) titleSelector.findViewById(R.id.tv);
        com.welvelix.common.ui.view.TitleBar titleBar = (TitleBar) view.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        com.welvelix.common.ui.view.TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.mCustomMiddleView = titleSelector;
        configure.setLeftButton(new ActionClickListener(this, 0));
        configure.refresh();
        ArrayList photoGroups = new ArrayList();
        titleText.setText(R.string.recently);
        titleSelector.findViewById(R.id.v_root).setOnClickListener(new ButtonClickListener( this,  8));
        // Starts with an empty group list; the real groups arrive in onItemsLoaded.
        adapter = new PhotoSelectAdapter(photoGroups);
        adapter.selectionListener = new i_2(this, 27 );
        loadingView = view.findViewById(R.id.cpb_loading);
        emptyView = view.findViewById(R.id.v_empty_view);
        selectAllCheckBox = (android.widget.CheckBox) view.findViewById(R.id.cb_select_all);
        bottomBar = view.findViewById(R.id.v_bottom_bar);
        nextButton = (android.widget.Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new MultiClickListener(this, 0));
        selectAllCheckBox.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 27 ));
        androidx.recyclerview.widget.RecyclerView imagesRecyclerView = (RecyclerView) view.findViewById(R.id.rv_images);
        // With no item animator, selection changes and full reloads redraw without animation.
        imagesRecyclerView.setItemAnimator(null);
        imagesRecyclerView.setHasFixedSize(true);
        // Three columns, and GridSpanSizeLookup lets header positions take all three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup( this,  gridLayoutManager));
        imagesRecyclerView.setLayoutManager(gridLayoutManager);
        imagesRecyclerView.setAdapter(adapter);
        // Called last, once the adapter and the views that the presenter's callbacks touch are
        // bound.
        presenterProvider.getPresenter().onRefresh();
    }

    public static class AlbumListDialogFragment extends DialogHostFragment.TypedDialogHostFragment<PhotoGalleryFragment>{
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Bundle args = getArguments();
            View view = View.inflate(getActivity(), R.layout.dialog_album_list, null);
            View emptyView = view.findViewById(R.id.v_empty_view);
            RecyclerView albumRv = (RecyclerView) view.findViewById(R.id.rv_albums);
            // A null or empty list shows the empty view and leaves the album list without an
            // adapter or layout manager.
            List photoGroups = (List)DataCenter.getInstance().get("albumList");
            if(photoGroups==null || photoGroups.size()==0)
                emptyView.setVisibility(android.view.View.VISIBLE);
            else {
                // The first album's image is handed to the adapter together with the whole list,
                // so this branch needs at least one PhotoSelection.
                PhotoImage photoImage = ((PhotoSelection)photoGroups.get(0)).image;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                albumRv.setLayoutManager(layoutManager);
                albumRv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(4.0f)));
                AlbumAdapter adapter = new AlbumAdapter(photoGroups, photoImage);
                adapter.listener = new AlbumPickerListener(this);
                albumRv.setAdapter(adapter);
            }
            // The dialog comes from the superclass and then gets the inflated view as its content.
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setContentView(view);
            return dialog;
        }

        /** An album row was picked in this dialog (app.shell.ClickAction 26 reads the dialog back). */
        public static final class AlbumPickerListener implements AlbumAdapter.AlbumListener {
            /**
             * The dialog this listener was created for.
             */
            public final AlbumListDialogFragment owner;

            public AlbumPickerListener(AlbumListDialogFragment owner) {
                this.owner = owner;
            }
        }
    }
}
