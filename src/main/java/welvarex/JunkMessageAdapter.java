/*
 * Shows one summary row per message category from messages, using each item's type code as its
 * view type. Image and video rows show up to four thumbnails, the junk files row has a clean
 * button, and voice, audio, document and unknown types share a text-only row. Binding colors the
 * size by whether the total is above zero, picks a title by type and fills the details for that
 * type. A row click with a nonzero total on any row but the junk row stores the item in DataCenter
 * under a fixed key and starts MelmeRelJunkMessageActivity. Until messages is set the adapter
 * reports no rows.
 */
package welvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import app.core.DataCenter;
import app.core.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelJunkMessageActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelMainActivity;
import ora.lib.whatsappcleaner.ui.view.ImageFrameLayout;

import logging.Logger2;

import business.JunkFileConstants;
import entity.JunkMessageItem;
import app.main.ButtonClickListener;

public final class JunkMessageAdapter extends RecyclerView.Adapter {

    /**
     * These codes are the values of JunkMessageItem.type; they serve as view types and select the
     * layout, title and icon.
     */
    private static final int VIEW_TYPE_DOC_MSG = 5;
    private static final int VIEW_TYPE_AUDIO_MSG = 4;
    private static final int VIEW_TYPE_VOICE_MSG = 3;
    private static final int VIEW_TYPE_VIDEO_MSG = 1;
    private static final int VIEW_TYPE_JUNK_MSG = 6;
    private static final int VIEW_TYPE_IMAGE_MSG = 2;

    public final FragmentActivity activity;
    /**
     * Set by the caller. While it is null getItemCount returns zero; binding and clicks read it
     * directly.
     */
    public List<JunkMessageItem> messages;

    static {
        String tag = Logger2.appTag;
    }

    public interface ItemClickListener {
    }

    /**
     * Must be a MelmeRelMainActivity.JunkMessageListener, because the row click handler casts it
     * to that type.
     */
    public ItemClickListener listener;

    public JunkMessageAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int groupPosition) {
        // The view type is the item's own type code, so an unknown code falls to the default
        // layout in onCreateViewHolder.
        return messages.get(groupPosition).type;
    }

    @Override
    public int getItemCount() {
        return (messages == null) ? 0 : messages.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Image and video share the thumbnail layout and junk has its own. Every other code,
        // unknown ones included, gets the generic text layout.
        switch (viewType) {
            case VIEW_TYPE_VIDEO_MSG:
            case VIEW_TYPE_IMAGE_MSG:
                view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_image_video_msg, parent, false);
                // The frame fields are filled after construction, since MediaGroupViewHolder takes
                // only the view.
                MediaGroupViewHolder tmp = new MediaGroupViewHolder(view);
                tmp.containerView = view.findViewById(R.id.v_container);
                tmp.imageFrame1 = view.findViewById(R.id.fl_image1);
                tmp.imageFrame2 = view.findViewById(R.id.fl_image2);
                tmp.imageFrame3 = view.findViewById(R.id.fl_image3);
                tmp.imageFrame4 = view.findViewById(R.id.fl_image4);
                ArrayList<ImageFrameLayout> frames = new ArrayList<>(4);
                frames.add(tmp.imageFrame1);
                frames.add(tmp.imageFrame2);
                frames.add(tmp.imageFrame3);
                frames.add(tmp.imageFrame4);
                viewHolder = tmp;
                break;
            case VIEW_TYPE_JUNK_MSG:
                view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_junk_files_msg, parent, false);
                viewHolder = new JunkMessageViewHolder(view);
                break;
            case VIEW_TYPE_AUDIO_MSG:
            case VIEW_TYPE_VOICE_MSG:
            case VIEW_TYPE_DOC_MSG:
            default:
                view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_other_msg, parent, false);
                viewHolder = new OtherMessageViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder created above extends BaseMessageViewHolder, so this cast holds for all
        // view types.
        BaseMessageViewHolder viewHolder = (BaseMessageViewHolder) holder;
        int viewType = getItemViewType(position);
        JunkMessageItem item = messages.get(position);
        List<FileInfo> fileInfos = item.files;

        long totalSize = item.totalSize;
        Context context = this.activity;

        int sizeColor;
        // A total above zero is shown in the primary color and zero in gray; the same color also
        // tints the arrow.
        if (totalSize > 0) {

            sizeColor = ContextCompat.getColor(context, com.ironsource.sdk.mediation.R.color.colorPrimary);
            viewHolder.sizeView.setTextColor(sizeColor);
        } else {

            sizeColor = ContextCompat.getColor(context, R.color.whatsapp_size_gray);
            viewHolder.sizeView.setTextColor(sizeColor);
        }
        // Junk rows skip the arrow tint.
        if (viewType != VIEW_TYPE_JUNK_MSG) {

            viewHolder.arrowView.setColorFilter(sizeColor);
        }

        viewHolder.sizeView.setText(SizeFormatter.formatSize(1, totalSize));

        Logger2 constantsLog = JunkFileConstants.LOG;
        int titleResId;
        // Codes outside 1 to 6 get the generic unknown title, and the details switch below leaves
        // their row unchanged.
        switch (item.type) {
            case VIEW_TYPE_VIDEO_MSG:
                titleResId = R.string.text_title_video_message;
                break;
            case VIEW_TYPE_IMAGE_MSG:
                titleResId = R.string.text_title_image_message;
                break;
            case VIEW_TYPE_VOICE_MSG:
                titleResId = R.string.text_title_voice_message;
                break;
            case VIEW_TYPE_AUDIO_MSG:
                titleResId = R.string.text_title_audio_message;
                break;
            case VIEW_TYPE_DOC_MSG:
                titleResId = R.string.text_title_document_message;
                break;
            case VIEW_TYPE_JUNK_MSG:
                titleResId = R.string.text_title_junk_message;
                break;
            default:
                titleResId = R.string.unknown;
                break;
        }
        viewHolder.titleView.setText(titleResId);

        switch (viewType) {
            case VIEW_TYPE_IMAGE_MSG:
                MediaGroupViewHolder holder1 = (MediaGroupViewHolder) viewHolder;
                holder1.iconView.setImageResource(R.drawable.ic_vector_whatsapp_image_msg);
                int fFileCount = fileInfos.size();
                // With at least one image the thumbnail strip is shown and the details text
                // hidden; with none, the strip is hidden and a not-found message shown instead.
                if (fFileCount > 0) {
                    bindMediaThumbnails(2, fileInfos, holder1);
                    holder1.containerView.setVisibility(View.VISIBLE);
                    holder1.detailsView.setVisibility(View.GONE);
                } else {
                    holder1.containerView.setVisibility(View.GONE);
                    holder1.detailsView.setVisibility(View.VISIBLE);
                    holder1.detailsView.setText(R.string.desc_no_image_messages_found);
                }
                break;
            case VIEW_TYPE_VIDEO_MSG:
                MediaGroupViewHolder holder2 = (MediaGroupViewHolder) viewHolder;
                holder2.iconView.setImageResource(R.drawable.ic_vector_whatsapp_video_msg);
                int fileCount = fileInfos.size();
                // Same as the image case, but with the video icon, play markers on the thumbnails
                // and the video not-found text.
                if (fileCount > 0) {
                    bindMediaThumbnails(1, fileInfos, holder2);
                    holder2.containerView.setVisibility(View.VISIBLE);
                    holder2.detailsView.setVisibility(View.GONE);
                } else {
                    holder2.containerView.setVisibility(View.GONE);
                    holder2.detailsView.setVisibility(View.VISIBLE);
                    holder2.detailsView.setText(R.string.desc_no_video_messages_found);
                }
                break;
            case VIEW_TYPE_VOICE_MSG:
                OtherMessageViewHolder holder3 = (OtherMessageViewHolder) viewHolder;
                holder3.iconView.setImageResource(R.drawable.ic_vector_whatsapp_voice_msg);
                int fileCount2 = fileInfos.size();
                CharSequence desc;
                // Zero files gives the plain not-found text. Otherwise the count is formatted into
                // an HTML string parsed by Html.fromHtml, so 3 voice files show the found text
                // with 3 in it.
                if (fileCount2 == 0) {
                    desc = context.getString(R.string.desc_no_voice_messages_found);
                } else {
                    desc = Html.fromHtml(context.getString(R.string.desc_voice_messages_found_blue, fileCount2));
                }
                holder3.detailsView.setText(desc);
                holder3.dividerView.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_AUDIO_MSG:
                OtherMessageViewHolder holder4 = (OtherMessageViewHolder) viewHolder;
                holder4.iconView.setImageResource(R.drawable.ic_vector_whatsapp_audio_msg);
                int fileCount3 = fileInfos.size();
                CharSequence desc2;
                // Same pattern as voice messages, with the audio strings.
                if (fileCount3 == 0) {
                    desc2 = context.getString(R.string.desc_no_audio_messages_found);
                } else {
                    desc2 = Html.fromHtml(context.getString(R.string.desc_audio_messages_found_blue, fileCount3));
                }
                holder4.detailsView.setText(desc2);
                holder4.dividerView.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_DOC_MSG:
                OtherMessageViewHolder holder5 = (OtherMessageViewHolder) viewHolder;
                holder5.iconView.setImageResource(R.drawable.ic_vector_whatsapp_document_msg);
                int fileCount4 = fileInfos.size();
                CharSequence desc3;
                // Same pattern as voice messages, with the document strings.
                if (fileCount4 == 0) {
                    desc3 = context.getString(R.string.desc_no_documents_found);
                } else {
                    desc3 = Html.fromHtml(context.getString(R.string.desc_documents_found_blue, fileCount4));
                }
                holder5.detailsView.setText(desc3);
                holder5.dividerView.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_JUNK_MSG:
                JunkMessageViewHolder holder6 = (JunkMessageViewHolder) viewHolder;
                holder6.iconView.setImageResource(R.drawable.ic_vector_whatsapp_junkfile_msg);
                // The clean button appears only while the junk total is above zero.
                if (totalSize > 0) {
                    holder6.cleanButton.setVisibility(View.VISIBLE);
                    holder6.detailsView.setText(R.string.desc_whatsapp_junk_files_result);
                } else {
                    holder6.cleanButton.setVisibility(View.GONE);
                    holder6.detailsView.setText(R.string.desc_no_whatsapp_junk_files_found);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills up to four frames with the first four files in list order and hides each frame that
     * has no file. A messageType of 1, as the video rows pass it, turns on each shown frame's play
     * marker. With 2 files, frames 1 and 2 are shown and frames 3 and 4 are hidden.
     */
    public final void bindMediaThumbnails(int messageType, List<FileInfo> fileInfos, MediaGroupViewHolder holder) {
        int count = fileInfos.size();
        FragmentActivity context = activity;
        if (count >= 1) {
            FileInfo fileInfo0 = fileInfos.get(0);
            ImageLoader.with(context).load(fileInfo0.path).centerCrop().into(holder.imageFrame1.getImageView());
            holder.imageFrame1.setVisibility(View.VISIBLE);
            holder.imageFrame1.setPlayVisible(messageType == 1);
        } else {
            holder.imageFrame1.setVisibility(View.GONE);
        }

        if (count >= 2) {

            FileInfo fileInfo1 = fileInfos.get(1);

            ImageLoader.with(context).load(fileInfo1.path).centerCrop().into(holder.imageFrame2.getImageView());
            holder.imageFrame2.setVisibility(View.VISIBLE);
            holder.imageFrame2.setPlayVisible(messageType == 1);
        } else {
            holder.imageFrame2.setVisibility(View.GONE);
        }

        if (count >= 3) {
            FileInfo fileInfo2 = fileInfos.get(2);

            ImageLoader.with(context).load(fileInfo2.path).centerCrop().into(holder.imageFrame3.getImageView());
            holder.imageFrame3.setVisibility(View.VISIBLE);
            holder.imageFrame3.setPlayVisible(messageType == 1);
        } else {
            holder.imageFrame3.setVisibility(View.GONE);
        }

        if (count >= 4) {
            FileInfo fileInfo3 = fileInfos.get(3);

            ImageLoader.with(context).load(fileInfo3.path).centerCrop().into(holder.imageFrame4.getImageView());
            holder.imageFrame4.setPlayVisible(messageType == 1);
            holder.imageFrame4.setVisibility(View.VISIBLE);
            // With 7 files the fourth frame gets its mask and the size_plus text formatted with 3,
            // the number of files beyond the four shown.
            if (count > 4) {
                // The last frame shows how many files are not displayed
                holder.imageFrame4.tvSize.setVisibility(View.VISIBLE);
                holder.imageFrame4.flMask.setVisibility(View.VISIBLE);
                String moreText = context.getString(R.string.size_plus, count - 4);
                holder.imageFrame4.tvSize.setText(moreText);
            }
        } else {
            holder.imageFrame4.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the call first, so a null intent is still logged but starts nothing.
     */
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Common part of every row type: icon, title, size and arrow, with the whole row as the click
     * target.
     */
    public class BaseMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ImageView arrowView;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.sizeView = itemView.findViewById(R.id.tv_size);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The holder's adapter position at click time selects the item from messages.
            int position = getBindingAdapterPosition();
            ItemClickListener itemClickListener = listener;
            if (itemClickListener != null) {
                JunkMessageItem item = messages.get(position);

                // The listener must be a MelmeRelMainActivity.JunkMessageListener; any other
                // implementation fails this cast.
                MelmeRelMainActivity.JunkMessageListener itemClickHandler = (MelmeRelMainActivity.JunkMessageListener) itemClickListener;
                MelmeRelMainActivity.LOG.debug("==> onItemClicked " + position);
                // Only rows with a nonzero total that are not the junk row open the detail screen;
                // the junk row's action is its clean button.
                if (item.totalSize > 0 && item.type != VIEW_TYPE_JUNK_MSG) {
                    Logger2 junkMessageLog = MelmeRelJunkMessageActivity.LOG;
                    // The item is passed through DataCenter under this key, not as an intent
                    // extra.
                    DataCenter.getInstance().put(item, "waj://junk_item");
                    startActivityWithLog(itemClickHandler.activity,
                            new Intent(itemClickHandler.activity, MelmeRelJunkMessageActivity.class));
                }
            }
        }
    }

    /**
     * Adds the details text and divider used by voice, audio and document rows, and through
     * subclasses by media and junk rows.
     */
    public class OtherMessageViewHolder extends BaseMessageViewHolder {
        public final TextView detailsView;
        public final View dividerView;

        public OtherMessageViewHolder(View itemView) {
            super(itemView);
            this.detailsView = itemView.findViewById(R.id.tv_details);
            this.dividerView = itemView.findViewById(R.id.v_divider);
        }
    }

    /**
     * These fields are not final because onCreateViewHolder assigns them after the constructor
     * runs.
     */
    public final class MediaGroupViewHolder extends OtherMessageViewHolder {
        public View containerView;
        public ImageFrameLayout imageFrame1;
        public ImageFrameLayout imageFrame2;
        public ImageFrameLayout imageFrame3;
        public ImageFrameLayout imageFrame4;

        public MediaGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Junk row adding a clean button, whose clicks go to a ButtonClickListener built with this
     * holder and code 18.
     */
    public final class JunkMessageViewHolder extends OtherMessageViewHolder {
        public final Button cleanButton;
        public final JunkMessageAdapter adapter = JunkMessageAdapter.this;

        public JunkMessageViewHolder(View itemView) {
            super(itemView);
            this.cleanButton = itemView.findViewById(R.id.btn_clean);
            this.cleanButton.setOnClickListener(new ButtonClickListener(this, 18));
        }
    }
}
