/*
 * A panel that slides its child views up from the bottom over a tinted shadow, and slides them
 * back down to hide. open and close each return early when already in that state, and close also
 * cancels any animator sequence that is running. The shadow color is applied only while the panel
 * is open. A close animation hides the panel only if nothing reopened it in the meantime.
 */
package ora.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A panel that slides its content up from the bottom over a shadow and back down again, and can
 * play a sequence of animators over its content (currentIndex -1 while none runs).
 */
public final class TranslationView extends FrameLayout {
    public boolean opened = false;
    public boolean running = false;
    public int currentIndex = -1;
    public final ArrayList<Animator> animators = new ArrayList<>();
    /**
     * ARGB black with alpha 0x99, about 60% opacity.
     */
    public int shadowColor = 0x99000000;

    public TranslationView(Context context) {
        super(context);
    }

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setShadowColor(int color) {
        shadowColor = color;
        // While closed the color is only stored; the next open applies it.
        if (opened) {
            setBackgroundColor(color);
        }
    }

    /**
     * Shows the panel: the shadow appears and the content slides up into place.
     */
    public final void open() {
        if (opened) {
            return;
        }
        opened = true;
        setVisibility(View.VISIBLE);
        setBackgroundColor(shadowColor);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child starts one full height below its place. Before layout the height is 0, so
            // the child does not visibly slide.
            child.setTranslationY(getHeight());
            // Clearing the listener drops the end callback left on this child's animator by an
            // earlier close.
            child.animate().translationY(0f).setDuration(300).setListener(null).start();
        }
    }

    /**
     * Stops a running sequence and slides the content down; the panel hides when it is out.
     */
    public final void close() {
        if (!opened) {
            return;
        }
        opened = false;
        stop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().translationY(getHeight()).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // open may have been called during the slide-down; in that case the panel
                    // stays visible.
                    if (!opened) {
                        setBackgroundColor(Color.TRANSPARENT);
                        setVisibility(View.GONE);
                    }
                }
            }).start();
        }
    }

    /**
     * Cancels the animator of the sequence that is running and resets the sequence.
     */
    public final void stop() {
        running = false;
        // This bounds check makes stop a no-op when no sequence is running (currentIndex -1).
        if (currentIndex >= 0 && currentIndex < animators.size()) {
            animators.get(currentIndex).cancel();
        }
        currentIndex = -1;
    }
}
