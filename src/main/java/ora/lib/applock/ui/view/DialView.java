/*
 * Lays out a twelve-key phone-style keypad as a grid of four rows and three columns of
 * DialCellView cells and reports presses as integer codes. populate builds the cells from the ten
 * digits, in order or shuffled, plus two extra keys from the caller. onMeasure keeps a 1.1
 * width-to-height ratio and sizes each cell, and onLayout places the cells by list index. Clicks
 * on keys whose code is not -1 go to the OnDialPadListener, with optional haptic feedback.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;
import java.util.Collections;

import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;

import app.ui.widget.DialCellView;
import app.ui.widget.DialTheme;

/**
 * A simple dialpad widget.
 */
public class DialView extends ViewGroup implements OnClickListener, OnTouchListener {
    public interface OnDialPadListener {
        void onKeyPressed(int digit);
    }

    /**
     * The three arrays are parallel: index i gives the label, the letter subtitle and the reported
     * code of the i-th digit key; "1" has no subtitle.
     */
    public static final String[] digits =
            new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    public static final String[] letters =
            new String[]{null, "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+"};
    public static final int[] digitCodes =
            new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

    public boolean tactileFeedbackEnabled = false;
    /**
     * Holds exactly twelve cells in grid order once populate has run, and is empty before that.
     */
    public final ArrayList<DialCellView> keys = new ArrayList<>(12);
    public int keyWidth;
    public int keyHeight;
    public OnDialPadListener listener;

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Sets whether the dial view should provide tactile feedback to the user when they use it.
     *
     * @param tactileFeedbackEnabled {@code true} if tactile feedback should be enabled
     */
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setOnDialPadListener(OnDialPadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (tactileFeedbackEnabled) {
            try {
                // Flags 3 ask the platform to ignore both the view's own haptic setting and the
                // global one; the try keeps a failing haptic call from stopping the key press.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 3);
            } catch (Exception ignored) {
            }
        }
        if (listener != null) {
            // Only keys added in populate get this click listener, so the cast to DialCellView
            // holds.
            listener.onKeyPressed(((DialCellView) view).getCode());
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Three columns and four rows share the inner size; e.g. a width of 1000 with no padding
        // gives keys 333 px wide, leaving one pixel unused.
        keyWidth = (w - getPaddingLeft() - getPaddingRight()) / 3;
        keyHeight = (h - getPaddingTop() - getPaddingBottom()) / 4;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing can be placed until populate has filled the list; without this check, get would
        // fail on missing indices.
        if (keys.isEmpty()) {
            return;
        }
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 3; x++) {
                // Index y*3+x walks the list row by row: index 9 lands in row 3, column 0, and
                // index 11 in row 3, column 2.
                DialCellView key = keys.get(y * 3 + x);
                key.layout(keyWidth * x, keyHeight * y, keyWidth * (x + 1), keyHeight * (y + 1));
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Common logic in most ViewGroups, figuring out final measurements:
        // 1. Initialize minWidth / minHeight to a reasonable default value
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // AT_MOST and EXACTLY both end up taking the full offered size, and AT_MOST can only grow
        // it to the suggested minimum; UNSPECIFIED keeps the suggested minimum, which can be zero.
        switch (widthMode) {
            // Depending on specified value, update min / max sizes
            case MeasureSpec.AT_MOST:
                minWidth = Math.max(widthSize, minWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;

            // If our parent tells us exactly how big we should be, use that
            case MeasureSpec.EXACTLY:
            default:
                minWidth = widthSize;
                break;
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                minHeight = Math.max(heightSize, minHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;

            case MeasureSpec.EXACTLY:
            default:
                minHeight = heightSize;
                break;
        }

        // Now, maintain dial view's aspect ratio
        double aspectRatio = 1.1;
        // Width is capped at 1.1 times the height, and the height is then recomputed from the
        // width; e.g. an exact offer of 1080 x 2000 gives 1080 x 981 and, without padding, keys of
        // 360 x 245.
        minWidth = (int) Math.min(minWidth, minHeight * aspectRatio);
        minHeight = (int) (minWidth / aspectRatio);

        keyWidth = (minWidth - getPaddingLeft() - getPaddingRight()) / 3;
        keyHeight = (minHeight - getPaddingTop() - getPaddingBottom()) / 4;
        for (DialCellView view : keys) {
            view.measure(MeasureSpec.makeMeasureSpec(keyWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(keyHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(minWidth, minHeight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        ArrayList<DialCellView> keys = this.keys;
        if (enabled) {
            for (DialCellView key : keys) {
                // Keys with code -1 never get listeners in populate and are skipped here as well.
                // Enabling restores clickability and the touch listener; disabling clears both on
                // all twelve keys.
                if (key.getCode() == -1) {
                    continue;
                }
                key.setClickable(true);
                key.setOnTouchListener(this);
            }
        } else {
            for (DialCellView key : keys) {
                key.setClickable(false);
                key.setOnTouchListener(null);
            }
        }
    }

    /**
     * Ordering record for one key. sortKey is set only when shuffling, and compareTo returns 1
     * when this key is larger and -1 otherwise.
     */
    public static final class KeyItem implements Comparable {
        public String title;
        public String subtitle;
        public int code;
        @DrawableRes
        public int iconRes;
        public boolean tinted;
        public double sortKey;

        @Override
        public final int compareTo(@NonNull Object o) {
            double key = ((KeyItem) o).sortKey;
            if (sortKey > key) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    public final void populate(DialTheme theme,
                               KeyItem leftKey,
                               KeyItem rightKey,
                               boolean shuffle) {
        ArrayList<DialCellView> keys = this.keys;
        // Rebuilding first removes and forgets the previous cells, so a second call to populate
        // replaces the keypad instead of adding a second set.
        if (keys != null && !keys.isEmpty()) {
            for (DialCellView key : keys) {
                removeView(key);
            }
            keys.clear();
        }

        Context context = getContext();
        ArrayList<KeyItem> list = new ArrayList<>(12);
        for (int i = 0; i < 10; i++) {
            String title = digits[i];
            String subtitle = letters[i];
            int code = digitCodes[i];

            KeyItem item = new KeyItem();
            item.title = title;
            item.subtitle = subtitle;
            item.code = code;
            if (shuffle) {
                // Each digit gets a random sort key, and sorting by it puts the ten digits in
                // random order; without shuffle all keys stay 0 and the list keeps the order 1-9,
                // 0.
                item.sortKey = Math.random();
            }
            list.add(item);
        }
        if (shuffle) {
            Collections.sort(list);
        }

        // The extra keys go to the left and right of the last digit key
        list.add(9, leftKey);
        // Inserting leftKey at 9 moves the last digit to 10, so rightKey at 11 completes a
        // twelve-item list that matches the grid.
        list.add(11, rightKey);

        for (int i = 0; i < 12; i++) {
            DialCellView key = new DialCellView(context);
            key.setTheme(theme);

            KeyItem item = list.get(i);
            key.setCode(item.code);
            // A key with a non-zero icon resource shows an image instead of its title; when
            // tinted, the icon is drawn in black.
            if (item.iconRes != 0) {
                if (key.iconView == null) {
                    key.iconView = new ImageView(key.getContext());
                    key.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if (item.tinted) {
                        key.iconView.setColorFilter(ContextCompat.getColor(key.getContext(), R.color.black));
                    }
                    key.addView(key.iconView);
                }
                key.iconView.setImageResource(item.iconRes);
            } else {
                key.setTitle(item.title);
            }
            key.setSubtitle(item.subtitle);
            // Code -1 marks a placeholder cell that takes no clicks.
            if (item.code != -1) {
                key.setOnClickListener(this);
                key.setOnTouchListener(this);
            }

            keys.add(key);
            addView(key);
        }
    }
}
