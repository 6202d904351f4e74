/*
 * Base dialog fragment with helpers around it. showSafely and dismissSafely go through the
 * controller and, for dismissal, the ThinkActivity host, both keyed by the tag the controller
 * remembers. createEmptyDialog is a fallback for onCreateDialog. The nested Builder collects the
 * title, message, list or custom view, and buttons in public fields, and turns them into an
 * AlertDialog in create(). create() builds the list adapter and click listener and applies custom
 * button colours.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.activity.ThinkActivity;
import app.dialog2.ConfirmExitScanDialogController;
import clean.master.antivirus.battery.ora.R;

/**
 * The app's alert-style dialog fragment: subclasses build their dialog in onCreateDialog with
 * {@link Builder}, and are shown and dismissed through their host activity's dialog host, so a
 * show requested after the state is saved is replayed on the next start.
 */
public class ThinkDialogFragment extends DialogFragment {

    /** Shows this fragment and remembers the tag it was shown under. */
    public final ConfirmExitScanDialogController controller = new ConfirmExitScanDialogController(this);

    /**
     * Shows this dialog in the activity. A dialog already shown or queued under the same tag is
     * dismissed first.
     */
    public void showSafely(FragmentActivity activity, String tag) {
        // The controller records the tag in controller.tag, which dismissSafely later reads.
        controller.showActivityDialog(activity, tag);
    }

    /**
     * Dismisses this dialog: through the activity's dialog host when it was shown there (which
     * also drops a queued show), else directly, allowing state loss.
     */
    public void dismissSafely(FragmentActivity activity) {
        // Null when the dialog was never shown through showSafely or has already been dismissed
        // through the host.
        String tag = controller.tag;
        // Both a ThinkActivity host and a known tag are needed; otherwise the fragment dismisses
        // itself.
        if (activity instanceof ThinkActivity && tag != null) {
            ((ThinkActivity) activity).dismissDialog(tag);
            // Cleared so a later call does not go through the host again with a stale tag.
            controller.tag = null;
            return;
        }
        // Allowing state loss avoids the exception a normal dismiss throws after the host's state
        // is saved.
        dismissAllowingStateLoss();
    }

    /**
     * For onCreateDialog when the dialog can't be built (no arguments, no activity): a dialog that
     * closes this fragment as soon as it shows.
     */
    public Dialog createEmptyDialog() {
        Dialog dialog = new Dialog(requireContext());
        // The fragment dismisses itself as soon as the window shows, so the user sees no lasting
        // dialog.
        dialog.setOnShowListener(d -> dismissAllowingStateLoss());
        return dialog;
    }

    /** A dialog fragment whose host is an activity of type A. */
    public static class ActivityDialogFragment<A extends FragmentActivity> extends ThinkDialogFragment {
    }

    /**
     * BIG makes createTitleView use a custom title with 22sp text.
     */
    public enum TitleSize {
        NORMAL,
        BIG
    }

    /**
     * Chooses the row layout in ChoiceListAdapter and the click listener in Builder.create.
     */
    public enum ChoiceMode {
        None,
        SingleChoice
    }

    /** One row of a dialog list. A checked row makes the list a single-choice list. */
    public static class ListItem {
        public CharSequence title;
        /**
         * Builder.create switches the whole list to single-choice when any row is checked.
         */
        public boolean checked;

        public ListItem(CharSequence title) {
            this.title = title;
        }
    }

    public static final class ChoiceListAdapter extends BaseAdapter {
        public final List<ListItem> items;
        public final ChoiceMode choiceMode;

        public ChoiceListAdapter(List<ListItem> items, ChoiceMode choiceMode) {
            this.items = items;
            this.choiceMode = choiceMode;
        }

        @Override
        public int getCount() {
            // A null list shows no rows instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are stable only while the list is not
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // choiceMode is fixed for the adapter, so a recycled view always has the right layout
            // and only new views are inflated.
            if (view == null) {
                int layout = choiceMode == ChoiceMode.SingleChoice
                        ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_1;
                view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            }
            ListItem item = items.get(position);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(item.title);
            // Only the single-choice row is a CheckedTextView; plain rows show no check state.
            if (textView instanceof CheckedTextView) {
                ((CheckedTextView) textView).setChecked(item.checked);
            }
            return view;
        }
    }

    /** Builds the AlertDialog that a ThinkDialogFragment returns from onCreateDialog. */
    public static class Builder {
        /** Binds the views of a custom title layout (titleLayoutId) once it is inflated. */
        public interface TitleViewBinder {
            void bindTitleView(View view);
        }

        public final Context context;
        public CharSequence title;
        /**
         * Any value other than VISIBLE suppresses both the custom and the plain title.
         */
        public int titleVisibility = View.VISIBLE;
        public boolean titleIsUrl;
        public Drawable titleImage;
        public TitleSize titleSize = TitleSize.NORMAL;
        /**
         * 0 means no custom layout above the title.
         */
        public int titleLayoutId;
        public TitleViewBinder titleViewBinder;
        public CharSequence message;
        public View customView;
        public List<ListItem> items;
        public DialogInterface.OnClickListener itemClickListener;
        /**
         * Assigned by create; the listener built there gets this builder, so it can reach the
         * adapter.
         */
        public ChoiceListAdapter adapter;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        /**
         * The colours below are applied only when their flag is set, so a colour of 0 alone
         * changes nothing.
         */
        public boolean useCustomPositiveColor;
        public int positiveButtonColor;
        public boolean useCustomNegativeColor;
        public int negativeButtonColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            // The string is resolved now; the public title field may also be set directly to any
            // CharSequence.
            title = context.getString(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            positiveButtonText = context.getString(resId);
            positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            negativeButtonText = context.getString(resId);
            negativeButtonListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] texts, DialogInterface.OnClickListener listener) {
            // Each text becomes an unchecked row, so a list made here is a plain list unless a
            // row's checked flag is set before create.
            List<ListItem> list = new ArrayList<>(texts.length);
            for (CharSequence text : texts) {
                list.add(new ListItem(text));
            }
            items = list;
            itemClickListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A hidden title skips both the custom title view and setTitle.
            if (titleVisibility == View.VISIBLE) {
                // Null for a plain title, which then goes through setTitle; when title is also
                // null the dialog has no title.
                View titleView = createTitleView();
                if (titleView != null) {
                    builder.setCustomTitle(titleView);
                } else if (title != null) {
                    builder.setTitle(title);
                }
            }
            if (message != null) {
                builder.setMessage(message);
            }
            ListView listView = null;
            // customView wins over items: setting both shows only the custom view.
            if (customView != null) {
                builder.setView(customView);
            } else if (items != null) {
                // A single checked row is enough to make the whole list single-choice.
                ChoiceMode choiceMode = ChoiceMode.None;
                for (ListItem item : items) {
                    if (item.checked) {
                        choiceMode = ChoiceMode.SingleChoice;
                        break;
                    }
                }
                adapter = new ChoiceListAdapter(items, choiceMode);
                // The ListView is made here, not by the builder, so an item listener that needs
                // the finished dialog can be attached after builder.create.
                listView = new ListView(context);
                listView.setAdapter(adapter);
                builder.setView(listView);
            }
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }
            if (neutralButtonText != null) {
                builder.setNeutralButton(neutralButtonText, neutralButtonListener);
            }
            AlertDialog dialog = builder.create();
            if (listView != null) {
                // Single-choice lists get ChoiceItemClickListener and plain ones
                // ItemClickDismissListener; both receive this builder and the dialog.
                listView.setOnItemClickListener(adapter.choiceMode == ChoiceMode.SingleChoice
                        ? new ChoiceItemClickListener(this, dialog)
                        : new ItemClickDismissListener(this, dialog));
            }
            if (useCustomPositiveColor || useCustomNegativeColor) {
                // Creating the dialog now makes its buttons exist, so their colours can be set
                // before it is shown.
                dialog.create();
                // getButton is null for a button with no text, so a colour for an absent button is
                // skipped.
                if (useCustomPositiveColor && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveButtonColor);
                }
                if (useCustomNegativeColor && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeButtonColor);
                }
            }
            return dialog;
        }

        /** A title with an image, a custom layout, a big text or a URL; null for a plain title. */
        private View createTitleView() {
            // For example, a title with no image, no layout, normal size and no URL flag returns
            // null here.
            if (titleImage == null && titleLayoutId == 0 && titleSize != TitleSize.BIG && !titleIsUrl) {
                return null;
            }
            // Inflated with no parent because setCustomTitle attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.th_dialog_title, null);
            FrameLayout topContainer = (FrameLayout) view.findViewById(R.id.fl_title_top);
            if (titleLayoutId != 0) {
                View top = LayoutInflater.from(context).inflate(titleLayoutId, topContainer, false);
                topContainer.addView(top);
                if (titleViewBinder != null) {
                    titleViewBinder.bindTitleView(top);
                }
            } else {
                // With no custom layout, the empty top container is hidden so it takes no space.
                topContainer.setVisibility(View.GONE);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_title_image);
            if (titleImage != null) {
                imageView.setImageDrawable(titleImage);
            } else {
                imageView.setVisibility(View.GONE);
            }
            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
            if (title == null) {
                // The custom title can exist without text, for example when it shows only an
                // image.
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setText(title);
                if (titleSize == TitleSize.BIG) {
                    // 22 in scaled pixels, so the size follows the user's font scale.
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
                if (titleIsUrl) {
                    // A single line with a middle ellipsis keeps both the start and the end of a
                    // long URL visible.
                    titleText.setSingleLine(true);
                    titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }
            }
            return view;
        }
    }

}
