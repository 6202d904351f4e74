/*
 * Maps the compression seek bar to a quality value and starts a preview compression whenever that
 * value changes. onProgressChanged looks the value up in the owner's COMPRESSION_LEVELS and stores
 * it on the owner. It then locks the seek bar and gallery, shows the loading view and asks the
 * owner's presenter to compress the selected photo. The two touch callbacks do nothing.
 */
package app.ui.click;

import android.view.View;
import android.widget.TextView;

import com.ironsource.sdk.mediation.R;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import photo.model.PhotoImage;

public final class CompressionSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final JalriViaPreviewFragment owner;
    public final android.view.View center;

    public CompressionSeekBarListener(JalriViaPreviewFragment owner, View center) {
        this.owner = owner;
        this.center = center;
    }
    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {

        int compression = owner.compressionLevel;
        // progress indexes the three-entry table, so it must stay in 0 to 2, as the owner's
        // setMax(2) keeps it; progress 2 gives 30.
        int i = JalriViaPreviewFragment.COMPRESSION_LEVELS[progress];
        // Landing on the value already stored starts no new compression.
        if ( compression == i)
            return;

        owner.compressionLevel = i;
        // The centre marker is hidden only while the thumb sits on the middle position.
        center.setVisibility(progress == 1 ? View.GONE : View.VISIBLE);
        int imageIndex = owner.selectedIndex;
        int imageLevel = owner.compressionLevel;
        android.widget.SeekBar seekBar1 = owner.levelSeekBar;
        // Input is locked before the request so another level cannot be started while this
        // compression runs.
        seekBar1.setEnabled(false);
        ThinkRecyclerView recyclerView = owner.galleryView;
        recyclerView.setIsInteractive(false);
        View view = owner.imageLoadingView;
        view.setVisibility(0);
        TextView textView = owner.afterSizeText;
        textView.setText(owner.getString(R.string.loading));
        // fromUser is not checked, so a setProgress call from code that changes the level also
        // compresses; owner.selectedIndex must point into owner.photos at this point.
        owner.presenterProvider.getPresenter().compress((PhotoImage)owner.photos.get(imageIndex), imageLevel, false);

    }

    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {

    }
}
