/*
 * Runs one of two jobs by kind, with target, argument, extra and view cast for each job. Kind 3
 * swaps a progress dialog's spinner for a result message, then either leaves the dialog open for
 * the user or closes it after a second. Kind 4, and any other kind, counts the real permissions of
 * an app on the calling thread. It then posts the count and the groups to the screen through the
 * presenter's handler.
 */
package androidx.media3.exoplayer.source;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.util.ArrayList;

import app.permission3.InstalledAppScanner;
import app.popup.StatusCode;
import model.ExpandableGroup;
import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import permissioncontract.AppPermissionsView;

/**
 * Jobs picked by kind.
 * 3: finishes a progress dialog: shows the result message in place of the progress, then closes
 * the dialog a moment later.
 * 4: lists the permissions of one app (the package name) on a background thread and hands them,
 * with how many there are, to the app permissions screen on the presenter's handler.
 */
public final class k_2 implements Runnable {
    /**
     * How long a successful result stays on screen before the dialog closes, in milliseconds.
     */
    private static final long RESULT_SHOW_MILLIS = 1000L;

    public final Object target;
    public final Object argument;
    public final Object extra;
    /**
     * Used only by kind 4: the screen that receives the permission list.
     */
    public final Object view;
    public final int kind;

    public k_2(Object target, Object argument, Object extra, Object view, int kind) {
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ProgressDialogFragment dialog = (ProgressDialogFragment) target;
                String message = (String) argument;
                StatusCode statusCode = (StatusCode) extra;
                // messageView is null when the dialog has no view yet; the text is then skipped,
                // but the closing logic below still runs.
                if (dialog.messageView != null) {
                    dialog.messageView.setText(message);
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.progressText.setVisibility(View.GONE);
                }
                // A failure stays until the user closes it; a result that went through closes by
                // itself.
                if (statusCode == StatusCode.FAILED) {
                    // Making the dialog cancelable lets the back button dismiss the failure.
                    dialog.setCancelable(true);
                } else {
                    // A main-looper handler makes the delay work from any thread;
                    // dismissAllowingStateLoss avoids a crash if state is saved during the wait.
                    new Handler(Looper.getMainLooper()).postDelayed(dialog::dismissAllowingStateLoss, RESULT_SHOW_MILLIS);
                }
                return;
            }
            case 4:
            default: {
                AppPermissionsPresenter presenter = (AppPermissionsPresenter) target;
                InstalledAppScanner scanner = (InstalledAppScanner) argument;
                String packageName = (String) extra;
                AppPermissionsView permissionsView = (AppPermissionsView) view;
                ArrayList<ExpandableGroup<AppPermissionViewModel>> groups = scanner.getAppPermissions(packageName);
                // Placeholder rows are not counted: two groups holding 3 real items and 1
                // EmptyAppPermissionViewModel give a count of 3.
                int count = 0;
                for (ExpandableGroup<AppPermissionViewModel> group : groups) {
                    for (AppPermissionViewModel item : group.items) {
                        if (!(item instanceof EmptyAppPermissionViewModel)) {
                            count++;
                        }
                    }
                }
                // Copied to a final local so the lambda can capture it.
                int permissionCount = count;
                // Only this post reaches the handler's thread; the scan and the count stay on the
                // thread running this job.
                presenter.handler.post(() -> permissionsView.showPermissions(permissionCount, groups));
                return;
            }
        }
    }
}
