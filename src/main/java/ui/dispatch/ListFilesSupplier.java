/*
 * Supplier switched by type. Type 0 creates a WriteSettingsRequest inner instance of the target
 * activity, and any other type lists the children of the target DocumentFile.
 */
package ui.dispatch;

import androidx.core.util.Supplier;
import androidx.documentfile.provider.DocumentFile;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import java.util.Arrays;

import logging.Logger2;

import app.junk.scan.JunkScanManager;

public final class ListFilesSupplier implements Supplier {
    public final int type;
    public final Object target;

    /**
     * The target must match the type: an activity for 0, a DocumentFile otherwise.
     */
    public ListFilesSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                PermissionRequestAutoCloseActivity permissionRequestAutoCloseActivity = (PermissionRequestAutoCloseActivity) obj;
                int i2 = PermissionRequestAutoCloseActivity.DEFAULT_VALUE;
                return permissionRequestAutoCloseActivity.new WriteSettingsRequest();
            default:
                DocumentFile documentFile = (DocumentFile) obj;
                Logger2 logger = JunkScanManager.LOG;
                // Arrays.asList gives a fixed-size view over the returned array, so adding or
                // removing elements throws UnsupportedOperationException.
                return Arrays.asList(documentFile.listFiles());
        }
    }
}
