/*
 * Custom view that draws a bubble bitmap for each of a fixed set of particles. init decodes the
 * bitmap and creates 15 particles. onMeasure marks every particle active and gives it a bounds
 * rectangle once the view has a nonzero size. onDraw draws the active particles whose y is
 * positive and, when it draws, asks for another frame 20 ms later. The particle list, the active
 * flags and the bounds are shared between the measure pass and the draw pass.
 */
package ora.lib.main.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class BubbleParticleView extends View {
    /**
     * After init the list holds exactly 15 particles, and each call to init replaces the list.
     */
    public ArrayList<Particle> particles;
    public Bitmap bubbleBitmap;

    /**
     * y is used as both the top and the bottom of bounds. bounds stays null until onMeasure
     * activates the particle.
     */
    public final class Particle {
        public int y;
        public RectF bounds;
        public boolean active = false;
    }

    public BubbleParticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init();
        init();
    }

    public final void init() {
        new Random();
        this.bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_bubble);
        this.particles = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            this.particles.add(new Particle());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Skipping zero sizes keeps the particles inactive, so onDraw never reads their bounds
        // while it is still null.
        if (width > 0 && height > 0) {
            Iterator it = this.particles.iterator();
            while (it.hasNext()) {
                Particle particle = (Particle) it.next();
                particle.active = true;
                particle.bounds = new RectF();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Iterator it = this.particles.iterator();
        while (it.hasNext()) {
            Particle particle = (Particle) it.next();
            // Drawing happens only if some particle has a positive y. When one does, the inner
            // loop draws every eligible particle in a single pass.
            if (particle.y > 0) {
                Iterator it2 = this.particles.iterator();
                while (it2.hasNext()) {
                    Particle particle2 = (Particle) it2.next();
                    if (particle2.active) {
                        if (particle2.y > 0) {
                            canvas.save();
                            particle2.bounds.left = 0;
                            particle2.bounds.top = particle2.y;
                            particle2.bounds.right = 0;
                            particle2.bounds.bottom = particle2.y;
                            canvas.drawBitmap(this.bubbleBitmap, null, particle2.bounds, null);
                            canvas.restore();
                            particle2.y = particle2.y;
                        }
                    }
                }
                // Returning right after scheduling makes one redraw request per frame instead of
                // one per particle.
                postInvalidateDelayed(20L);
                return;
            }
        }
    }
}
