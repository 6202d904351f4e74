/*
 * Hosts the cleaning screen: inflates view_junk_cleaning into itself and keeps its dot progress,
 * process, masking and hint views. It gives DotProgress a DotCallBack and MaskingView a
 * MaskingCallBack. Each callback only carries a reference back to this view, which
 * DotProgressAnimListener follows to reach the hint and masking views.
 */
package ora.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import ora.lib.common.ui.view.MaskingView;

public class JunkCleaningView extends FrameLayout {
    public final DotProgress dotProgress;
    public final TextView hintsView;
    public Listener listener;
    public final MaskingView maskingView;
    public final JunkProcessView processView;

    /**
     * The type DotProgressAnimListener casts DotProgress.callBack to; outerView is how that
     * listener reaches this layout.
     */
    class DotCallBack implements DotProgress.CallBack {
        final JunkCleaningView outerView = JunkCleaningView.this;

        DotCallBack() {
        }

    }

    public class MaskingCallBack implements MaskingView.Callback2 {
        public final JunkCleaningView outerView = JunkCleaningView.this;

        MaskingCallBack() {
        }

    }

    public JunkCleaningView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        DotProgress.CallBack dotCallback = new DotCallBack();
        MaskingView.Callback2 maskingCallback = new MaskingCallBack();

        View rootView = inflate(context, R.layout.view_junk_cleaning, this);
        dotProgress = (DotProgress) rootView.findViewById(R.id.dot_progress_bar);
        processView = (JunkProcessView) rootView.findViewById(R.id.processView);
        maskingView = (MaskingView) rootView.findViewById(R.id.maskingView);
        hintsView = (TextView) rootView.findViewById(R.id.tv_hints);
        // Both callbacks are attached only after the child views have been found.
        dotProgress.setCallBack(dotCallback);
        maskingView.setCallback(maskingCallback);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }

}
