/*
 * Draws a three-mode app bar (View, Edit, Search) by inflating one layout that holds a separate
 * subtree for each mode and showing only the subtree for the current mode. Callers set the title,
 * left button, button list and slot counts through fields or the inner Configure object, then call
 * refresh or setTitleMode. refreshTitle sets visibility, colors and title text, and it always
 * calls refreshButtons, which re-inflates the right-side buttons plus an overflow "more" button
 * from the visible ButtonItems. Colors and elevation come from styled attributes read once in the
 * constructor. setTitleMode also moves keyboard focus and notifies the ModeChangeListener.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import clean.master.antivirus.battery.ora.R;

import app.popup.ThemeAttrUtils;
import app.core.AppInfoUtil;
import app.core.DensityUtils;

import java.util.ArrayList;
import java.util.List;


import listeners.ClearClickListener;
import listeners.EditorActionListener;
import listeners.LongClickListener;
import listeners.RightButtonClickListener;

public class TitleBar extends FrameLayout {

    /**
     * Zero sentinel shared by IconInfo, TextInfo and ButtonItem: a resId of 0 means no resource,
     * and a button id of 0 keeps the item out of mTitleButtonItems.
     */
    public static final int DEFAULT_FLAG = 0x0;

    /**
     * Current mode, which every refresh branches on; change it only through setTitleMode so that
     * the subtrees, the keyboard and the listener stay in step.
     */
    public Mode mMode = Mode.View;
    /**
     * Mode before the last real change, written by setTitleMode; it stays null until the first
     * change.
     */
    public Mode mPreviousMode = null;
    public Configure mConfigure;

    public LeftButtonInfo mLeftButtonInfo;
    /**
     * Full right-button list for View mode, with hidden items included; getButtonItems filters it
     * on each refresh. It may stay null, which yields no buttons.
     */
    public List<ButtonItem> mTitleButtonInfos;

    public OnClickListener mOnClickListener;

    /**
     * Rebuilt on every refreshButtons call. It maps id to item only for buttons drawn directly in
     * the row, not for those reached through the more button, and only for ids above zero.
     */
    public final SparseArray<ButtonItem> mTitleButtonItems = new SparseArray<>();

    public ModeViewHolder mViewModeHolder;
    public ModeViewHolder mEditModeHolder;
    public SearchViews mSearchViews;
    public Context mContext;

    public PopupWindow mPopupWindow;
    public int mUnUsedQ;
    public int mUnUsedR;
    public int mUnUsedS;
    public int mUnUsedT;
    public final int mIndex = -1;
    /**
     * When non-null, this view replaces the title and subtitle in View mode; refreshTitle moves it
     * into the custom container on each call.
     */
    public View mCustomMiddleView;

    /**
     * Background for both View and Search modes; Search mode reuses it instead of having a color
     * of its own.
     */
    @ColorInt
    public int mBackgroundColor;
    @ColorInt
    public int mButtonColor;
    @ColorInt
    public int mEditButtonColor;
    @ColorInt
    public int mEditBackgroundColor;
    @ColorInt
    public int mEditTitleColor;
    /**
     * Title color in View mode; it is also used for the search text and to tint the title end
     * icon.
     */
    @ColorInt
    public int mTitleTextColor;
    @ColorInt
    public int mSubtitleTextColor;

    public SearchListener mSearchListener;

    public ModeChangeListener mModeChangeListener;

    /**
     * Applied on every refreshTitle call, together with a bounds outline, so the shadow follows
     * the bar's rectangle.
     */
    public float mElevation;
    public View mRootView;

    /**
     * Reads all colors and the elevation first, because the refreshTitle call at the end needs
     * them; each attribute falls back to a resource color or dimension when the XML leaves it
     * unset. This is the only constructor, so code building the bar must pass an AttributeSet,
     * which may be null to get all defaults.
     */
    public TitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        mContext = context;
        mConfigure = new Configure();
        TypedArray a = context.obtainStyledAttributes(attributeSet,
                com.welvelix.common.ui.R.styleable.TitleBar, 0, 0);

        // The fallback background comes from a resource id looked up through the theme attribute
        // helper, with the fixed color resource given as its own fallback.
        mBackgroundColor = a.getColor(7, ContextCompat.getColor(
                getContext(), ThemeAttrUtils.resolveResourceId(
                R.attr.colorThTitleBarBgPrimary,
                context, R.color.th_title_bar_title_bg)));
        mButtonColor = a.getColor(8,
                ContextCompat.getColor(context, R.color.th_title_bar_title_button));
        mTitleTextColor = a.getColor(9,
                ContextCompat.getColor(context, R.color.th_title_bar_title_text));
        mSubtitleTextColor = a.getColor(6,
                ContextCompat.getColor(context, R.color.th_title_bar_subtitle_text));

        mEditButtonColor = a.getColor(1,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));
        mEditBackgroundColor = a.getColor(0,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_bg));
        // The edit title shares the edit button's default color resource, so the two match unless
        // the XML sets one of them.
        mEditTitleColor = a.getColor(2,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));

        a.getColor(4,
                ContextCompat.getColor(context, R.color.th_title_bar_popup_menu_item_splitter));

        a.getDimensionPixelSize(5,
                context.getResources().getDimensionPixelSize(R.dimen.th_popup_menu_item_splitter_height));

        mElevation = a.getDimension(3, getResources().getDimension(R.dimen.th_title_elevation));

        // Recycle must follow the last read, because the TypedArray cannot be used after this.
        a.recycle();

        // Inflating with this as the root attaches the layout directly, so the three mode subtrees
        // become children of the bar and can be found by id below.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.th_title_bar, this);

        mViewModeHolder = new ModeViewHolder();
        bindModeViews(mViewModeHolder, mRootView.findViewById(R.id.mode_view));

        mEditModeHolder = new ModeViewHolder();
        bindModeViews(mEditModeHolder, mRootView.findViewById(R.id.mode_edit));

        // Search mode has a holder of its own because its subtree has an input field and clear
        // button instead of title and button-row views.
        mSearchViews = new SearchViews();
        View searchView = mRootView.findViewById(R.id.mode_search);
        mSearchViews.root = searchView;
        mSearchViews.exitButton = searchView.findViewById(R.id.th_btn_exit);
        mSearchViews.searchEditText = searchView.findViewById(R.id.th_et_search);
        mSearchViews.clearButton = searchView.findViewById(R.id.th_btn_clear_search);

        mSearchViews.exitButton.setOnClickListener(
                new com.facebook.login.d_2(this, 4));
        mSearchViews.clearButton.setOnClickListener(
                new ClearClickListener(0, this, mSearchViews));
        mSearchViews.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        mSearchViews.searchEditText.setOnEditorActionListener(
                new EditorActionListener(this, mSearchViews));

        // The first refresh shows View mode, the initial value of mMode, and builds its buttons.
        refreshTitle();
    }

    /**
     * Fills a holder from one mode subtree by looking up ids. View and Edit subtrees use the same
     * ids, so one method serves both. Views missing from a subtree are stored as null; only the
     * progress bar is checked for null.
     */
    public static void bindModeViews(ModeViewHolder modeViewHolder, View rootView) {

        modeViewHolder.root = rootView;
        modeViewHolder.leftButton = rootView.findViewById(R.id.th_btn_title_left_button);
        modeViewHolder.leftHighlightDot = rootView.findViewById(R.id.th_iv_left_button_highlight_dot);

        ProgressBar pb = rootView.findViewById(R.id.th_progress_bar);
        if (pb != null) {
            Drawable drawable = pb.getIndeterminateDrawable();
            // SRC_IN keeps only the drawable's shape and paints it in the fixed color.
            drawable.setColorFilter(Color.parseColor("#AAffffff"), PorterDuff.Mode.SRC_IN);
        }

        modeViewHolder.titleView = rootView.findViewById(R.id.th_v_title);
        modeViewHolder.titleText = rootView.findViewById(R.id.th_tv_title);
        modeViewHolder.subtitleText = rootView.findViewById(R.id.th_tv_subtitle);
        modeViewHolder.endIcon = rootView.findViewById(R.id.th_iv_title_end_icon);

        modeViewHolder.buttonContainer = rootView.findViewById(R.id.ll_right_button_container);
    }

    /**
     * Returns a fresh list of the visible items in their original order, so callers can index into
     * it freely. In Edit mode it always returns an empty list, so Edit mode shows no right buttons
     * and no more button. A null mTitleButtonInfos also gives an empty list.
     */
    private List<ButtonItem> getButtonItems() {
        List<ButtonItem> itemList;
        if (mMode == Mode.Edit) {
            itemList = null;
        } else {
            itemList = mTitleButtonInfos;
        }

        List<ButtonItem> result = new ArrayList<>();
        if (itemList != null) {
            for (ButtonItem item : itemList) {
                if (item.visible) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public final void resolveModeView(Mode targetMode) {
        View root;
        switch (targetMode) {
            case View:
                root = mViewModeHolder.root;
                break;
            case Edit:
                root = mEditModeHolder.root;
                break;
            case Search:
                root = mSearchViews.root;
                break;
            default:
                return;
        }
    }

    /**
     * Shows exactly one mode subtree and hides the other two, then fills in title data for the
     * current mode, rebuilds the buttons and reapplies elevation. Anything set through fields or
     * Configure appears only after this runs.
     */
    public final void refreshTitle() {
        if (mMode == Mode.View) {
            mViewModeHolder.root.setVisibility(VISIBLE);
            mEditModeHolder.root.setVisibility(GONE);
            mSearchViews.root.setVisibility(GONE);

            mViewModeHolder.root.setBackgroundColor(mBackgroundColor);

            mViewModeHolder.titleText.setTextColor(mTitleTextColor);
        } else if (mMode == Mode.Edit) {
            mViewModeHolder.root.setVisibility(GONE);
            mEditModeHolder.root.setVisibility(VISIBLE);
            mSearchViews.root.setVisibility(GONE);

            mEditModeHolder.root.setBackgroundColor(mEditBackgroundColor);

            mEditModeHolder.titleText.setTextColor(mEditTitleColor);
        } else {
            // Search mode takes the View-mode background and title color, so
            // setTitleBackgroundColor recolors it as well.
            mViewModeHolder.root.setVisibility(GONE);
            mEditModeHolder.root.setVisibility(GONE);
            mSearchViews.root.setVisibility(VISIBLE);
            mSearchViews.root.setBackgroundColor(mBackgroundColor);

            mSearchViews.searchEditText.setTextColor(mTitleTextColor);
        }

        // Set Title
        if (mMode == Mode.View) {

            FrameLayout customMiddleViewContainer = mViewModeHolder.root.findViewById(
                    R.id.fl_middle_view_container);
            FrameLayout usedCustomMiddleViewContainer = mViewModeHolder.root.findViewById(
                    R.id.fl_custom_middle_view_container);
            // The custom view takes priority over the text title. Clearing the container first
            // lets the same view be re-added on every refresh; otherwise addView would raise its
            // already-has-a-parent error.
            if (mCustomMiddleView != null) {
                usedCustomMiddleViewContainer.setVisibility(VISIBLE);
                usedCustomMiddleViewContainer.removeAllViewsInLayout();
                usedCustomMiddleViewContainer.addView(mCustomMiddleView);
                customMiddleViewContainer.setVisibility(GONE);
            } else {
                usedCustomMiddleViewContainer.setVisibility(GONE);
                customMiddleViewContainer.setVisibility(VISIBLE);

                TextView titleTextView = mViewModeHolder.titleText;
                // An empty or null title hides both text lines and skips the padding, end-icon and
                // click setup, so those views keep their previous state.
                if (TextUtils.isEmpty(mViewModeHolder.titleString)) {
                    titleTextView.setVisibility(View.GONE);
                    mViewModeHolder.subtitleText.setVisibility(GONE);

                } else {
                    titleTextView.setVisibility(VISIBLE);
                    titleTextView.setText(mViewModeHolder.titleString);
                    titleTextView.setTextColor(mTitleTextColor);
                    mViewModeHolder.endIcon.setColorFilter(mTitleTextColor);

                    // TextUtils.isEmpty(null) is true, so this branch runs: the subtitle stays
                    // hidden and the title uses the single-line text size.
                    if (TextUtils.isEmpty(null)) {
                        mViewModeHolder.subtitleText.setVisibility(GONE);
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
                    } else {
                        mViewModeHolder.subtitleText.setVisibility(VISIBLE);
                        mViewModeHolder.subtitleText.setText(null);
                        mViewModeHolder.subtitleText.setTextColor(mSubtitleTextColor);
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
                    }

                    // Without a left button, the title gets a 15dp inset on the start side: right
                    // padding in RTL layouts, left padding otherwise. With a left button, the
                    // padding is reset to zero.
                    if (mLeftButtonInfo == null) {
                        if (AppInfoUtil.isRtl(getContext())) {
                            titleTextView.setPadding(0, 0, DensityUtils.dpToPx(15.0F), 0);
                            mViewModeHolder.subtitleText.setPadding(0, 0, DensityUtils.dpToPx(15.0F), 0);
                        } else {
                            titleTextView.setPadding(DensityUtils.dpToPx(15.0F), 0, 0, 0);
                            mViewModeHolder.subtitleText.setPadding(DensityUtils.dpToPx(15.0F), 0, 0, 0);
                        }
                    } else {
                        titleTextView.setPadding(0, 0, 0, 0);
                        mViewModeHolder.subtitleText.setPadding(0, 0, 0, 0);
                    }

                    // The end icon is reset on each refresh: its image is cleared and it is
                    // hidden, and the title area loses its background and listener and is made
                    // non-clickable.
                    ImageView endIcon = mViewModeHolder.endIcon;
                    endIcon.setImageDrawable(null);

                    endIcon.setVisibility(View.GONE);

                    mViewModeHolder.titleView.setBackground(null);
                    mViewModeHolder.titleView.setClickable(false);
                    mViewModeHolder.titleView.setOnClickListener(null);
                }
            }


        } else if (mMode == Mode.Edit) {
            // Edit mode shows the edit holder's own titleString. No Configure setter writes it, so
            // it stays null unless it is assigned directly.
            mEditModeHolder.titleText.setText(mEditModeHolder.titleString);
            // The size change happens only when the view was hidden. It is therefore applied the
            // first time the title appears and not on later refreshes.
            if (mEditModeHolder.titleText.getVisibility() == GONE) {
                mEditModeHolder.titleText.setVisibility(VISIBLE);
                mEditModeHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
            }

            // As in View mode, isEmpty(null) is true, so the subtitle is hidden.
            if (TextUtils.isEmpty(null)) {
                mEditModeHolder.subtitleText.setVisibility(GONE);
            } else {
                mEditModeHolder.subtitleText.setVisibility(VISIBLE);
                mEditModeHolder.subtitleText.setText(null);
            }
        }

        refreshButtons();

        // BOUNDS makes the shadow come from the view's rectangle, because the bar's own background
        // is never set here and the children carry the colors; the elevation is set through
        // ViewCompat.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ViewCompat.setElevation(this, mElevation);
    }

    /**
     * Rebuilds the left button and the right-button row for the current mode from scratch, then
     * tints the Search-mode buttons whatever the mode. Right buttons are inflated anew on every
     * call, so any state set on old button views is lost.
     */
    public final void refreshButtons() {

        if (mMode == Mode.View) {
            if (mLeftButtonInfo != null) {

                IconInfo leftIcon = mLeftButtonInfo.icon;
                // An explicit drawable takes precedence over the resource id; if neither is set,
                // passing null clears the image.
                Drawable leftDrawable = leftIcon.drawable;
                if (leftDrawable == null) {
                    if (leftIcon.resId != 0) {
                        leftDrawable = AppCompatResources.getDrawable(getContext(), leftIcon.resId);
                    } else {
                        leftDrawable = null;
                    }
                }
                mViewModeHolder.leftButton.setImageDrawable(leftDrawable);

                mViewModeHolder.leftButton.setColorFilter(mButtonColor);
                mViewModeHolder.leftButton.setOnClickListener(mLeftButtonInfo.listener);
                mViewModeHolder.leftButton.setVisibility(VISIBLE);

                // The left highlight dot is always hidden here; nothing else in this class makes
                // it visible.
                mViewModeHolder.leftHighlightDot.setVisibility(GONE);

            } else {
                mViewModeHolder.leftButton.setVisibility(View.GONE);
            }

        } else if (mMode == Mode.Edit) {
            // Edit mode always shows a close icon with a click handler created here; its
            // visibility is changed only when it was GONE.
            mEditModeHolder.leftButton.setImageResource(R.drawable.th_ic_vector_title_close);
            mEditModeHolder.leftButton.setColorFilter(mEditButtonColor);
            mEditModeHolder.leftButton.setOnClickListener(
                    new com.facebook.login.d_2(this, 3));
            if (mEditModeHolder.leftButton.getVisibility() == GONE) {
                mEditModeHolder.leftButton.setVisibility(VISIBLE);
            }
        }

        // Cleared before either branch, so the map ends up empty in Search mode or when no buttons
        // are drawn.
        mTitleButtonItems.clear();
        if (mMode == Mode.View) {
            mViewModeHolder.buttonContainer.removeAllViews();

            // In View mode, a count of zero or less disables the whole right row, including the
            // more button; the row was already emptied above.
            if (mViewModeHolder.alwaysVisibleCount > 0) {
                List<ButtonItem> buttonItems = getButtonItems();
                if (buttonItems.size() > 0) {
                    int size = buttonItems.size();
                    // Example: with 5 visible items and a count of 2, length = min(5, 2) = 2.
                    // Since 2 < 5, one slot goes to the more button and length becomes 1, so item
                    // 0 is drawn and items 1 to 4 sit behind the more button. With 2 items and a
                    // count of 2, nothing is reserved and both are drawn. With buttonsHidden set,
                    // a slot is always reserved, so 1 item and a count of 2 give length 0 and only
                    // the more button is shown.
                    int length = Math.min(size, mViewModeHolder.alwaysVisibleCount);
                    // Reserve one slot for the "more" button
                    if (mViewModeHolder.buttonsHidden || length < size) {
                        length--;
                    }
                    // The position passed to bindButton is the index in the filtered visible list,
                    // not in mTitleButtonInfos.
                    for (int i = 0; i < length; i++) {
                        ButtonItem buttonItem = buttonItems.get(i);
                        View view = inflate(getContext(), R.layout.th_title_button, null);
                        bindButton(view, buttonItem, i, mButtonColor);
                        LinearLayout mRightTitleBtnArea = mViewModeHolder.buttonContainer;
                        mRightTitleBtnArea.addView(view,
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));

                        // Items with the default id 0 are drawn but not registered.
                        // SparseArray.append with a repeated id replaces the earlier entry.
                        if (buttonItem.id > 0) {
                            mTitleButtonItems.append(buttonItem.id, buttonItem);
                        }
                    }

                    // This is true exactly when a slot was reserved above, so the more button
                    // appears whenever items were held back, or whenever buttonsHidden is set and
                    // at least one item exists.
                    if (buttonItems.size() > length) {
                        View view = inflate(getContext(), R.layout.th_title_button, null);
                        bindMoreButton(view, buttonItems, length);
                        LinearLayout mRightTitleBtnArea = mViewModeHolder.buttonContainer;
                        mRightTitleBtnArea.addView(view,
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        } else if (mMode == Mode.Edit) {
            // Edit mode requires a positive count and throws otherwise, while View mode only skips
            // the row. The edit holder keeps its default of 2 because no setter writes it.
            if (mEditModeHolder.alwaysVisibleCount <= 0) {
                throw new IllegalArgumentException("");
            }
            mEditModeHolder.buttonContainer.removeAllViews();

            // getButtonItems returns an empty list in Edit mode, so the code below adds nothing.
            List<ButtonItem> buttonItems = getButtonItems();
            if (buttonItems.size() > 0) {
                int size = buttonItems.size();
                int length = Math.min(size, mEditModeHolder.alwaysVisibleCount);
                if (mEditModeHolder.buttonsHidden || length < size) {
                    length--;
                }
                for (int i = 0; i < length; i++) {
                    View view = inflate(getContext(), R.layout.th_title_button, null);
                    ButtonItem item = buttonItems.get(i);
                    // Edit buttons are tinted with the edit button color instead of mButtonColor.
                    bindButton(view, item, i, mEditButtonColor);
                    mEditModeHolder.buttonContainer.addView(view,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));

                    if (item.id > 0) {
                        mTitleButtonItems.append(item.id, item);
                    }
                }

                if (buttonItems.size() > length) {
                    View view = inflate(getContext(), R.layout.th_title_button, null);
                    bindMoreButton(view, buttonItems, length);
                    mEditModeHolder.buttonContainer.addView(view,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        // Search buttons are tinted on every refresh whatever the mode, so they already carry
        // mButtonColor when Search mode opens.
        mSearchViews.exitButton.setColorFilter(mButtonColor);
        mSearchViews.clearButton.setColorFilter(mButtonColor);
    }

    /**
     * Fills one freshly inflated button view from an item. Because the view is new, only settings
     * that differ from the layout need applying: disabled items are dimmed to 30% alpha and
     * disabled, and enabled items keep the layout defaults.
     */
    public final void bindButton(View buttonRoot, ButtonItem buttonItem, final int clickIndex, int buttonTintColor) {
        ImageView button = buttonRoot.findViewById(R.id.ib_right_button);
        if (buttonItem.disabled) {
            button.setAlpha(0.3f);
            button.setEnabled(false);
        }

        ImageView mHighlightDot = buttonRoot.findViewById(R.id.iv_highlight_dot);
        TextView tvHighlightText = buttonRoot.findViewById(R.id.tv_highlight_text);

        // A null icon, or an IconInfo with no drawable and a resId of 0, leaves the layout's
        // default image in place.
        if (buttonItem.icon != null) {
            Drawable drawable = buttonItem.icon.drawable;
            if (drawable == null) {
                if (buttonItem.icon.resId != 0) {
                    drawable = AppCompatResources.getDrawable(getContext(), buttonItem.icon.resId);
                } else {
                    drawable = null;
                }
            }
            if (drawable != null) {
                button.setImageDrawable(drawable);

                // Frame animations are started here because an AnimationDrawable does not run by
                // itself once set.
                if (drawable instanceof android.graphics.drawable.AnimationDrawable) {
                    ((android.graphics.drawable.AnimationDrawable) drawable).start();
                }
            }
        }

        if (buttonItem.tinted) {
            button.setColorFilter(buttonTintColor);
        }

        // 长按button时显示相应的文字
        if (buttonItem.longClickText != null) {
            Context context = getContext();
            // Literal text takes precedence over the string id. If neither is set, getString(0)
            // throws Resources.NotFoundException, so a TextInfo needs one of them.
            String longClickString = buttonItem.longClickText.text;
            String text = longClickString == null
                    ? context.getString(buttonItem.longClickText.resId) : longClickString;
            button.setOnLongClickListener(new LongClickListener(this, text));
        }

        // The clickIndex passed in is stored in the listener together with the item and its
        // callback.
        if (buttonItem.clickListener != null) {
            button.setOnClickListener(new RightButtonClickListener(clickIndex, buttonItem.clickListener, buttonItem, 1));
        }

        // The negated isEmpty(null) is false, so the else branch always runs: the dot follows
        // showDot and the text badge stays hidden.
        if (!TextUtils.isEmpty(null)) {
            tvHighlightText.setText(null);
            tvHighlightText.setVisibility(VISIBLE);
            mHighlightDot.setVisibility(GONE);
        } else {
            mHighlightDot.setVisibility(buttonItem.showDot ? VISIBLE : GONE);
            tvHighlightText.setVisibility(GONE);
        }
    }

    /**
     * Fills the overflow button. Here alwaysVisibleCount is the index of the first held-back item,
     * the loop length from refreshButtons, not the holder's setting. Coming from Math.min, that
     * length never exceeds the list size, so the check does not throw on that path.
     */
    public final void bindMoreButton(View convertView, List<ButtonItem> buttonItems, int alwaysVisibleCount) {

        if (alwaysVisibleCount > buttonItems.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        }

        ImageView mRightButton = convertView.findViewById(R.id.ib_right_button);
        ImageView mHighlightDot = convertView.findViewById(R.id.iv_highlight_dot);

        mRightButton.setImageResource(R.drawable.th_ic_vector_more);
        mRightButton.setColorFilter(mButtonColor);

        mRightButton.setOnClickListener(new RightButtonClickListener(alwaysVisibleCount,
                this, buttonItems, 0));

        String desc = getContext().getString(R.string.more);
        mRightButton.setOnLongClickListener(new LongClickListener(this, desc));

        // The dot on the more button shows when any held-back item, from index alwaysVisibleCount
        // on, has showDot. For example, with items 1 to 4 held back and only item 3 dotted, the
        // dot shows.
        boolean hasHighlight = false;
        for (int i = alwaysVisibleCount; i < buttonItems.size(); i++) {
            ButtonItem buttonItem = buttonItems.get(i);
            if (buttonItem.showDot) {
                hasHighlight = true;
                break;
            }
        }
        mHighlightDot.setVisibility(hasHighlight ? VISIBLE : GONE);
    }

    /**
     * Passing the current mode does nothing: there is no refresh, keyboard change or listener
     * call. Otherwise the mode is switched before refreshTitle, because refreshTitle reads mMode
     * to pick the subtree.
     */
    public final void setTitleMode(Mode newTitleMode) {

        Mode oldMode = mMode;
        if (oldMode == newTitleMode) {
            return;
        }
        mMode = newTitleMode;
        mPreviousMode = oldMode;

        refreshTitle();

        resolveModeView(oldMode);
        resolveModeView(mMode);

        // Search mode focuses the field and asks for the soft keyboard; any other mode drops focus
        // and hides the keyboard for this window. getSystemService may return null, which is why
        // both calls are guarded.
        if (mMode == Mode.Search) {
            mSearchViews.searchEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mSearchViews.searchEditText,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            mSearchViews.searchEditText.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }

        // The listener runs last, after the views and the keyboard have been updated for the new
        // mode.
        if (mModeChangeListener != null) {
            mModeChangeListener.onModeChanged(mMode);
        }
    }

    public Configure getConfigure() {
        return mConfigure;
    }

    public LeftButtonInfo getLeftButtonInfo() {
        return mLeftButtonInfo;
    }

    public Mode getTitleMode() {
        return mMode;
    }

    /**
     * Replaces View's layout-preview check with the bar's own state, so any code calling
     * isInEditMode on this view gets true only in Edit mode.
     */
    @Override
    public final boolean isInEditMode() {
        return mMode == Mode.Edit;
    }

    /**
     * Has the same effect as Configure.setAlwaysVisibleCount: it applies to View mode only and
     * takes effect on the next refresh.
     */
    public void setRightButtonCount(int rightButtonCount) {
        mViewModeHolder.alwaysVisibleCount = rightButtonCount;
    }

    public void setSearchText(String searchText) {
        mSearchViews.searchEditText.setText(searchText);
    }

    /**
     * Unlike Configure.setBackgroundColorRes, this applies at once to the visible subtree. In Edit
     * mode the stored color waits until the next switch to View or Search.
     */
    public void setTitleBackgroundColor(@ColorInt int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
        if (mMode == Mode.View) {
            mViewModeHolder.root.setBackgroundColor(mBackgroundColor);
        } else if (mMode == Mode.Search) {
            mSearchViews.root.setBackgroundColor(mBackgroundColor);
        }
    }

    public enum Mode {
        View,
        Edit,
        Search
    }

    public interface SearchListener {
        void onSearchTextChanged(String text);

        void onSearchClosed();
    }

    public interface ModeChangeListener {
        void onModeChanged(Mode newMode);
    }

    /**
     * Views of the Search subtree, bound in the constructor.
     */
    public static final class SearchViews {
        public View root;
        public ImageView exitButton;
        public EditText searchEditText;
        public ImageView clearButton;
    }

    /**
     * Views and settings for either the View or the Edit subtree. alwaysVisibleCount starts at 2
     * and is the number of right slots, including the more button when one is needed;
     * buttonsHidden forces a more button.
     */
    public static final class ModeViewHolder {
        public int alwaysVisibleCount = 2;
        public String titleString;
        public View root;
        public ImageView leftButton;
        public ImageView leftHighlightDot;
        public View titleView;
        public TextView titleText;
        public TextView subtitleText;
        public ImageView endIcon;
        public LinearLayout buttonContainer;
        public boolean buttonsHidden;

        public ModeViewHolder() {
            TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
        }
    }

    /**
     * Icon source: the drawable is used when set; otherwise resId is used, where 0 means no icon.
     */
    public static final class IconInfo {
        @DrawableRes
        public int resId = DEFAULT_FLAG;
        public Drawable drawable = null;

        public IconInfo(@DrawableRes int resId) {
            this.resId = resId;
        }

        public IconInfo() {
        }
    }

    /**
     * Text source: text is used when non-null; otherwise resId is resolved when the text is
     * needed.
     */
    public static final class TextInfo {
        @StringRes
        public int resId = DEFAULT_FLAG;
        public String text;

        public TextInfo(@StringRes int resId) {
            this.resId = resId;
        }

        public TextInfo(String text) {
            this.text = text;
        }
    }

    /**
     * One right button. Setting visible to false drops it from both the row and the overflow list;
     * disabled dims it; tinted false keeps the icon's own colors; an id above 0 registers it in
     * mTitleButtonItems.
     */
    public static final class ButtonItem {
        public int id = DEFAULT_FLAG;

        public TextInfo longClickText;
        public IconInfo icon;
        public ButtonClickListener clickListener;
        public boolean showDot;

        public boolean visible = true;
        public boolean tinted = true;
        public boolean disabled = false;

        public ButtonItem() {
        }

        public ButtonItem(IconInfo icon, TextInfo longClickText, ButtonClickListener listener) {
            this.longClickText = longClickText;

            this.icon = icon;
            this.clickListener = listener;

            this.showDot = false;
        }
    }

    public interface ButtonClickListener {
        void onClick();
    }

    public static final class LeftButtonInfo {
        public final IconInfo icon;
        public final View.OnClickListener listener;

        public LeftButtonInfo(IconInfo icon, View.OnClickListener listener) {
            this.icon = icon;
            this.listener = listener;
        }
    }

    /**
     * Non-static, so each instance edits the fields of its own TitleBar. The setters only store
     * values; call refresh afterwards to apply them.
     */
    public final class Configure {

        /**
         * Only stored here; the color appears after the next refresh.
         */
        public final void setBackgroundColorRes(@ColorRes int colorRes) {
            mBackgroundColor = ContextCompat.getColor(getContext(), colorRes);
        }

        public final void refresh() {
            refreshTitle();
        }

        public final void setAlwaysVisibleCount(int count) {
            mViewModeHolder.alwaysVisibleCount = count;
        }

        /**
         * Always uses the back-arrow icon. A null listener still shows the button, because
         * refreshButtons checks only that mLeftButtonInfo is non-null.
         */
        public final void setLeftButton(OnClickListener listener) {
            IconInfo iconInfo = new IconInfo(R.drawable.th_ic_vector_arrow_back);
            mLeftButtonInfo = new LeftButtonInfo(iconInfo, listener);
        }

        public final void setButtonHidden(boolean hidden) {
            mViewModeHolder.buttonsHidden = hidden;
        }

        public final void setTitleRes(@StringRes int titleRes) {
            setTitle(getContext().getString(titleRes));
        }

        /**
         * Sets only the View-mode title; an empty string hides the title line on the next refresh.
         */
        public final void setTitle(String title) {
            mViewModeHolder.titleString = title;
        }
    }
}
