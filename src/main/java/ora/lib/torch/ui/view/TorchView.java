/*
 * A FrameLayout that inflates view_torch into itself and exposes its light and button images so
 * the activity can change them. Button clicks go to an ActionClickListener built with this view
 * and code 6. setListener only stores the listener, and TorchListener declares no methods.
 */
package ora.lib.torch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import app.tallatra.ActionClickListener;

public class TorchView extends FrameLayout {
    public final ImageView buttonView;
    public final ImageView lightView;

    public TorchListener listener;


    public TorchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to this frame and returns the frame,
        // so the lookups below search the inflated children.
        View view = inflater.inflate(R.layout.view_torch, this);

        this.lightView = view.findViewById(R.id.iv_torch_light);
        this.buttonView = view.findViewById(R.id.iv_torch_button);
        this.buttonView.setOnClickListener(new ActionClickListener(this, 6));
    }

    public void setListener(TorchListener listener) {
        this.listener = listener;
    }

    public interface TorchListener {
    }
}
