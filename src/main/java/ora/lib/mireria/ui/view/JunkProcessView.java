/*
 * Shows the three scan stages, cpu, os and trash, each with a plain icon and a TripleView. The
 * constructor inflates view_junk_process into this layout, fetches the six children and sets each
 * TripleView's icon. Callers such as JunkScanningView then start the TripleViews' animations.
 */
package ora.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

public class JunkProcessView extends FrameLayout {
    public final ImageView cpuIcon;
    public final TripleView cpuView;
    public final ImageView osIcon;
    public final TripleView osView;
    public final ImageView trashIcon;
    public final TripleView trashView;

    public JunkProcessView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflating with this as root attaches the layout's children directly here, so the
        // findViewById calls below search them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_junk_process, this);

        cpuIcon = (ImageView)rootView.findViewById(R.id.iv_cpu);
        trashIcon = (ImageView)rootView.findViewById(R.id.iv_trashcan);
        osIcon = (ImageView)rootView.findViewById(R.id.iv_os);

        cpuView = (TripleView)rootView.findViewById(R.id.isv_cpu);
        cpuView.iconView.setImageResource(R.drawable.ic_vector_cpu);
        osView = (TripleView)rootView.findViewById(R.id.isv_os);
        osView.iconView.setImageResource(R.drawable.ic_vector_android);
        trashView = (TripleView)rootView.findViewById(R.id.isv_trash);
        trashView.iconView.setImageResource(R.drawable.ic_vector_trashcan);
    }

}
