package permissionguide;

/**
 * Holder of the permission guide's log tag (MainApplication registers it). The guide call of the
 * exact-alarm dialog (debugger c_2 case 3, showGuide(String, b_2(24))) is not in it yet: the type
 * its callback stands for is not known in this tree.
 */
public final class PermissionGuideHelper {
    private PermissionGuideHelper() {
    }
}
