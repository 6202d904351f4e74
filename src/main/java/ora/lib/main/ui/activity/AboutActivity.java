package ora.lib.main.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.widget.ActionLongClickListener;

import app.base.BaseActivity;

import presenter.DeveloperPresenter;

import app.main.EditTextDialogShowListener;

import util.AppUtils;

import app.core2.ScanTimeUtil;

public class AboutActivity extends BaseActivity<DeveloperPresenter> {
    public static final int requestCode = 0;

    /**
     * Dialog whose only content is a masked single-line input plus one OK button; reading the
     * input is left to the show listener.
     */
    public static class EditTextDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AboutActivity> {
        public static final int requestCode = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            MaterialEditText materialEditText = new MaterialEditText(getActivity());
            materialEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            materialEditText.setFloatingLabel(2);
            materialEditText.setHint("Hello?");
            materialEditText.setFloatingLabelText(null);
            materialEditText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field spans the dialog width and
            // is as tall as its text.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            materialEditText.setLayoutParams(layoutParams);
            // 129 combines the text input class (1) with the password variation (128), so typed
            // characters are masked.
            materialEditText.setInputType(129);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.message = "Should I open the door for you?";
            builder.customView = materialEditText;
            // The OK button gets no listener here.
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, null);
            AlertDialog create = builder.create();
            // The show listener receives both the dialog and the field, because the field only
            // exists inside this dialog.
            create.setOnShowListener(new EditTextDialogShowListener(this, create, materialEditText));
            return create;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        // The title bar lives in the shared layout; its left button is given a listener bound to
        // this activity with action 27.
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitleRes(R.string.about);
        configure.setLeftButton(new com.applovin.impl.a_2.a.b.a.d_2(this, 27));
        configure.refresh();
        TextView textView = (TextView) findViewById(R.id.tv_version);
        Context applicationContext = getApplicationContext();
        String versionName = AppUtils.getVersionName(applicationContext);
        int versionCode = AppUtils.getVersionCode(applicationContext);
        // Example: if tv_version initially reads "Version", the name is "1.2.3" and the code is
        // 45, the result is "Version 1.2.3-45" in debug mode and "Version 1.2.3" otherwise.
        StringBuilder sb = new StringBuilder();
        sb.append(textView.getText());
        sb.append(" ");
        sb.append(versionName);
        String str = "";
        if (ScanTimeUtil.isDebugEnabled(this)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("-");
            sb2.append(versionCode);
            str = sb2.toString();
        }
        sb.append(str);
        textView.setText(sb.toString());
        ((ImageView) findViewById(R.id.iv_icon)).setClickable(true);
        TextView textView2 = (TextView) findViewById(R.id.tv_copy_right);
        textView2.setClickable(true);
        textView2.setOnLongClickListener(new ActionLongClickListener(this, 1));
    }
}
