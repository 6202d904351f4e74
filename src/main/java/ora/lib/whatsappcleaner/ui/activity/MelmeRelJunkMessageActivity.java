/*
 * Lists the files of one message category, read from DataCenter, and lets the user select files to
 * clean. onCreate reads that item, picks the title and empty text from its type, fixes gridMode,
 * and passes the files to the presenter. showItems and showCleanComplete each build a new adapter,
 * either a three-column grid for types 1 and 2 or a plain list, and attach the matching selection
 * listener. Both listeners write selectedSize and set the clean button's label and enabled state.
 * ConfirmCleanDialog shows the selected count and size before a clean.
 */
package ora.lib.whatsappcleaner.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import action.CleanButtonClickListener;

import welvarex.JunkGroupedFileAdapter;
import adapters.JunkMessageGridAdapter;

import fb.ListItemAnimator;

import app.base.BaseCleanActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import gr.IJunkMessagePresenter;
import gr.IJunkMessageView;

import app.core.DataCenter;
import app.core.SizeFormatter;

import app.listener.DialogClickListener;

import app.main.ButtonClickListener;

import java.util.ArrayList;
import java.util.List;

import entity.JunkFileGroup;
import entity.JunkMessageItem;

import logging.Logger2;

import mvp.PresenterBinding;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.presenter.MelmeRelJunkMessagePresenter;

@PresenterBinding(MelmeRelJunkMessagePresenter.class)
public class MelmeRelJunkMessageActivity extends BaseCleanActivity<IJunkMessagePresenter> implements IJunkMessageView {
    public static final Logger2 LOG = Logger2.forClass(MelmeRelJunkMessageActivity.class);
    /**
     * Set once in onCreate before loading starts; showItems and showCleanComplete read it to
     * choose between gridAdapter and listAdapter, so this class creates only the adapter that
     * matches it.
     */
    public boolean gridMode = false;
    public JunkGroupedFileAdapter listAdapter;
    public JunkMessageGridAdapter gridAdapter;
    public ProgressBar progressBar;
    public View emptyView;
    public ThinkRecyclerView recyclerView;
    public Button cleanButton;
    /**
     * Entry read from DataCenter in onCreate; its type picks the title, the empty message and the
     * layout, and it is passed to every adapter built here.
     */
    public JunkMessageItem junkItem;
    /**
     * Confirm dialog for a clean; it needs an arguments bundle with an int "count" and a long
     * "size" to fill its two description lines, and a missing key reads as 0.
     */
    public static class ConfirmCleanDialog extends ThinkDialogFragment.ActivityDialogFragment<MelmeRelJunkMessageActivity> {
        public static final int REQUEST_CODE = 0;
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            int selectedCount = getArguments().getInt("count");
            long selectedSize = getArguments().getLong("size");
            View titleView = View.inflate(getContext(), R.layout.dialog_confirm_clean_similar_photos, null);
            TextView tvDesc = titleView.findViewById(R.id.tv_selected_count_desc);
            TextView tvTotalSize = titleView.findViewById(R.id.tv_total_size_desc);
            TextView tvRemind = titleView.findViewById(R.id.tv_remind);
            tvDesc.setText(getString(R.string.desc_selected_files_count, selectedCount));
            tvTotalSize.setText(getString(R.string.desc_total_size_of_photos, SizeFormatter.formatSize(1, selectedSize)));
            tvRemind.setText(R.string.desc_cleaned_files_in_recycle_bin_duration);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            // The inflated view goes straight into the builder's customView field, so the dialog
            // body is this layout with its three filled text views rather than a plain message.
            builder.customView = titleView;
            builder.setPositiveButton(R.string.clean, new DialogClickListener(this, 5));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
    /**
     * Replaces the current adapter with a new one built from the groups left after a clean, in the
     * same mode as before. It reuses the layout manager and item animator set by showItems, so it
     * only makes sense after showItems has run.
     */
    @Override
    public final void showCleanComplete(ArrayList<JunkFileGroup> remainingGroups) {
        LOG.info("==> showCleanComplete");
        if (gridMode) {
            gridAdapter = new JunkMessageGridAdapter(this, remainingGroups, junkItem.type);
            // The listener is attached before updateSelectedSize, so the new adapter is wired to
            // the clean button before it recomputes the selected size.
            gridAdapter.listener = gridSelectionListener;
            recyclerView.setAdapter(gridAdapter);
            // The empty view is tied to the new adapter, so if nothing is left after a clean, the
            // type-specific message set in onCreate appears.
            recyclerView.setEmptyView(emptyView, gridAdapter);
            gridAdapter.prepareItems();
            gridAdapter.notifyDataSetChanged();
            gridAdapter.updateSelectedSize();
        } else {
            listAdapter = new JunkGroupedFileAdapter(remainingGroups, junkItem.type);
            listAdapter.listener = listSelectionListener;
            recyclerView.setAdapter(listAdapter);
            recyclerView.setEmptyView(emptyView, listAdapter);
            listAdapter.refreshExpandState();
            listAdapter.notifyDataSetChanged();
            listAdapter.updateSelectedSize();
        }
    }
    /**
     * Last selected byte total reported by either adapter. onCreate resets it to 0, and only the
     * two selection listeners below write to it.
     */
    public long selectedSize;
    /**
     * For example, a report of 0 leaves the button disabled with the plain clean label, while any
     * positive size enables it and shows that size formatted inside the label text.
     */
    public final JunkMessageGridAdapter.SelectionListener gridSelectionListener = new SizeListener(this) {
        @Override
        public void onSelectedSizeChanged(long selectedJunkSize) {
            LOG.info("Selected " + selectedJunkSize);
            selectedSize = selectedJunkSize;
            if (selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size, SizeFormatter.formatSize(1, selectedSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }
    };
    /**
     * Same logic as the grid listener, kept as a separate object because each adapter declares its
     * own listener type; SizeListener implements both types.
     */
    public final JunkGroupedFileAdapter.SelectionListener listSelectionListener = new SizeListener(this) {
        @Override
        public void onSelectedSizeChanged(long selectedJunkSize) {
            LOG.info("Selected " + selectedJunkSize);
            selectedSize = selectedJunkSize;
            if (selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size, SizeFormatter.formatSize(1, selectedSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }
    };
    /**
     * Selection listener of either adapter; the list adapter reaches the screen through activity.
     */
    public abstract static class SizeListener implements JunkGroupedFileAdapter.SelectionListener, JunkMessageGridAdapter.SelectionListener {
        public final MelmeRelJunkMessageActivity activity;

        public SizeListener(MelmeRelJunkMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public abstract void onSelectedSizeChanged(long selectedJunkSize);
    }
    @Override
    public final Context getContext() {
        return this;
    }
    /**
     * Only shows the progress bar and logs the category; showItems hides the bar again.
     */
    @Override
    public final void showGroupMessagesStart(String category) {
        LOG.info("==> showGroupMessagesStart " + category);
        progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * Request code 0 refreshes the grid adapter's rows and selected size. gridAdapter is only
     * created in grid mode, so this path belongs to image and video categories.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            gridAdapter.notifyDataSetChanged();
            gridAdapter.updateSelectedSize();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_junk_message);
        selectedSize = 0;
        // If DataCenter has no entry under this key, the activity finishes before any view is
        // looked up, and every view field stays null.
        junkItem = (JunkMessageItem) DataCenter.getInstance().get("waj://junk_item");
        if (junkItem == null) {
            finish();
            return;
        }
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        final int rid;
        // Type codes map to titles: 1 video, 2 image, 3 voice, 4 audio, 5 document, 6 junk; any
        // other value gets the unknown title.
        switch (junkItem.type) {
            case 2:
                rid = R.string.text_title_image_message;
                break;
            case 1:
                rid = R.string.text_title_video_message;
                break;
            case 4:
                rid = R.string.text_title_audio_message;
                break;
            case 5:
                rid = R.string.text_title_document_message;
                break;
            case 3:
                rid = R.string.text_title_voice_message;
                break;
            case 6:
                rid = R.string.text_title_junk_message;
                break;
            default:
                rid = R.string.unknown;
                break;
        }
        titleBarConfigure.setTitleRes(rid);
        titleBarConfigure.setLeftButton(new ButtonClickListener(this, 17));
        titleBarConfigure.refresh();
        progressBar = findViewById(R.id.v_progressBar);
        emptyView = findViewById(R.id.v_empty_view);
        TextView empty_msg = findViewById(R.id.tv_empty_msg);
        // Type 6 has no case of its own, so it shares the general "no junk files" text with
        // unknown types.
        switch (junkItem.type) {
            case 5:
                empty_msg.setText(getString(R.string.desc_no_documents_found));
                break;
            case 1:
                empty_msg.setText(getString(R.string.desc_no_video_messages_found));
                break;
            case 2:
                empty_msg.setText(getString(R.string.desc_no_image_messages_found));
                break;
            case 3:
                empty_msg.setText(getString(R.string.desc_no_voice_messages_found));
                break;
            case 4:
                empty_msg.setText(getString(R.string.desc_no_audio_messages_found));
                break;
            default:
                empty_msg.setText(getString(R.string.desc_no_whatsapp_junk_files_found));
        }
        recyclerView = findViewById(R.id.rv_junk);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setText(R.string.clean);
        // The button stays disabled until a selection listener reports a size above 0.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new CleanButtonClickListener(this, 6));
        List<FileInfo> data = junkItem.files;
        int category = junkItem.type;
        // Image and video messages are shown as a grid
        gridMode = category == 2 || category == 1;
        // gridMode must already be set here, because the view callbacks that follow loading choose
        // their adapter by it.
        presenterDelegate.getPresenter().loadFiles(data);
    }
    @Override
    @Nullable
    public final String getInterstitialPlacement() {
        return null;
    }
    @Override
    public final void onPendingResume() {
    }
    /**
     * Hides the progress bar and installs the first adapter. Grid mode uses a three-column
     * GridLayoutManager, and any other mode uses a vertical LinearLayoutManager; both get a
     * ListItemAnimator.
     */
    @Override
    public final void showItems(List<JunkFileGroup> data) {
        progressBar.setVisibility(View.GONE);
        if (gridMode) {
            gridAdapter = new JunkMessageGridAdapter(this, data, junkItem.type);
            gridAdapter.listener = gridSelectionListener;
            final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            // For example, a row whose view type is 2 spans all 3 columns, and every other row
            // fills 1 cell.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 2 take the whole row
                    try {
                        if (gridAdapter.getItemViewType(position) != 2) {
                            return 1;
                        }
                    } catch (Exception e) {
                        return 1;
                    }
                    return layoutManager.getSpanCount();
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(gridAdapter);
            recyclerView.setEmptyView(emptyView, gridAdapter);
            recyclerView.setItemAnimator(new ListItemAnimator());
            // Unlike showCleanComplete, this method makes no updateSelectedSize call, so the clean
            // button keeps the disabled state from onCreate until a listener reports a change.
            gridAdapter.prepareItems();
            gridAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            listAdapter = new JunkGroupedFileAdapter(data, junkItem.type);
            listAdapter.listener = listSelectionListener;
            recyclerView.setAdapter(listAdapter);
            recyclerView.setEmptyView(emptyView, listAdapter);
            recyclerView.setItemAnimator(new ListItemAnimator());
            listAdapter.refreshExpandState();
            listAdapter.notifyDataSetChanged();
        }
    }
}
