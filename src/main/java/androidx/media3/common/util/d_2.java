package androidx.media3.common.util;

import java.util.ArrayList;

import app.permission3.InstalledAppScanner;
import app.presenter.DetailsView;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import permission.UidKey;

/**
 * Background jobs picked by kind. 19: lists the sensitive permission groups with the apps that
 * request them and hands them to the permission groups screen on the presenter's handler.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public d_2(Object target, Object argument, Object extra, int kind) {
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
            default: {
                PermissionManagerLabelPresenter presenter = (PermissionManagerLabelPresenter) target;
                DetailsView view = (DetailsView) argument;
                InstalledAppScanner scanner = (InstalledAppScanner) extra;
                ArrayList<UidKey> labels = scanner.getPermissionLabels();
                ArrayList<UidKey> result = labels == null ? new ArrayList<UidKey>() : labels;
                presenter.handler.post(() -> view.showDetails(result));
                return;
            }
        }
    }
}
