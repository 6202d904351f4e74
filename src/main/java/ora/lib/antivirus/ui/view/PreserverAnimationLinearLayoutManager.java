/*
 * A LinearLayoutManager that always reports support for predictive item animations, so
 * RecyclerView can animate items entering from off-screen.
 */
package ora.lib.antivirus.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PreserverAnimationLinearLayoutManager extends LinearLayoutManager {

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return true;
    }

    public PreserverAnimationLinearLayoutManager(Context context) {
        super(context);
    }
}
