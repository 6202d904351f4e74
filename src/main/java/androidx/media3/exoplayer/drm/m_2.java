/*
 * Delivers a finished result to a UI object, with id choosing which: a speed-test trace result or
 * a photo-compress preview. It is posted to a handler, so the updates happen on that handler's
 * thread. Unknown ids do nothing.
 */
package androidx.media3.exoplayer.drm;

import android.graphics.Bitmap;

import app.core.SizeFormatter;
import app.speedtest.NetworkSpeedTester;
import jalrivia.ui.BeforeAfterController;
import photo.model.PhotoImage;

import testresult.TestResult;

/**
 * Runnable(target, first, second, id) posted to a handler; id picks the task.
 */
public final class m_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int id;

    public m_2(Object target, Object first, Object second, int id) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 14: {
                // The speed test's trace answered: IP and country code go to the tester's listener.
                NetworkSpeedTester tester = (NetworkSpeedTester) target;
                // With no listener set, the result is dropped.
                if (tester.listener != null) {
                    tester.listener.onResult(new TestResult((String) first, (String) second));
                }
                return;
            }
            case 15: {
                // Photo compress preview: the compressed ("after") side and its size are shown.
                BeforeAfterController controller = (BeforeAfterController) target;
                PhotoImage image = (PhotoImage) first;
                // The label shows the compressed size, not the original one.
                controller.afterLabel.setText(SizeFormatter.formatSize(3, image.compressedSize));
                controller.layout.setAfterImage((Bitmap) second);
                // The callback fires after the image is set, so it sees the preview on screen; y_2
                // id 27 turns the controls back on there.
                if (controller.callback != null) {
                    controller.callback.onPreviewShown(image);
                }
                return;
            }
            default:
                return;
        }
    }
}
