/*
 * Lays a BeforeAfterImageView under two inflated "before" and "after" label layouts. On every
 * layout pass, each label layout is rendered into an ARGB_8888 bitmap and handed to the image
 * view, which draws the labels itself. The label layouts are added as INVISIBLE children, so they
 * are measured and laid out with real sizes but not shown on screen. Calling draw directly still
 * renders them into the bitmaps. All touch dispatch is refused.
 */
package ora.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import widget.BeforeAfterImageView;

public class BitMapConverter extends FrameLayout {
    public final TextView afterText;
    public final BeforeAfterImageView imageView;
    public final View beforeTextLayout;
    public final TextView beforeText;
    public final View afterTextLayout;

    public BitMapConverter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        imageView = new BeforeAfterImageView(context);
        addView(imageView);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Because the layout is inflated with a null root, the XML root's layout attributes are
        // dropped. The frame's default params apply when addView is called.
        beforeTextLayout = inflater.inflate(R.layout.item_before_text, null);
        beforeText = beforeTextLayout.findViewById(R.id.text_before);
        beforeText.setText(context.getText(R.string.text_photo_compress_before));

        afterTextLayout = inflater.inflate(R.layout.item_after_text, null);
        afterText = afterTextLayout.findViewById(R.id.text_after);
        afterText.setText(context.getText(R.string.text_photo_compress_after));

        beforeTextLayout.setVisibility(INVISIBLE);
        afterTextLayout.setVisibility(INVISIBLE);

        this.addView(beforeTextLayout);
        this.addView(afterTextLayout);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means neither this view nor its children handle touches, so the parent
        // treats every event as unhandled here.
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        View beforeLayout = beforeTextLayout;
        int w = beforeLayout.getWidth();
        int h = beforeLayout.getHeight();

        // Both label layouts need a non-zero width and height, because Bitmap.createBitmap rejects
        // zero dimensions.
        Bitmap beforeTextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas beforeTextCanvas = new Canvas(beforeTextBitmap);
        Drawable bg = beforeLayout.getBackground();
        if (bg != null) {
            bg.draw(beforeTextCanvas);
        }

        beforeLayout.draw(beforeTextCanvas);
        // A new bitmap is created on each layout pass, including each pass triggered by
        // requestLayout.
        imageView.setBeforeTextImage(beforeTextBitmap);

        View afterLayout = afterTextLayout;
        Bitmap afterTextBitmap = Bitmap.createBitmap(afterLayout.getWidth(),
                afterLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas afterTextCanvas = new Canvas(afterTextBitmap);
        bg = afterLayout.getBackground();
        if (bg != null) {
            bg.draw(afterTextCanvas);
        }

        afterLayout.draw(afterTextCanvas);
        imageView.setAfterTextImage(afterTextBitmap);
    }

    public void setTextColor(int color) {
        beforeText.setTextColor(color);
        afterText.setTextColor(color);

        // A color change alone only invalidates the text views. Requesting layout reruns onLayout
        // so the label bitmaps are redrawn in the new color.
        requestLayout();
    }

    public void setTextSize(int size) {
        beforeText.setTextSize(size);
        afterText.setTextSize(size);
    }
}
